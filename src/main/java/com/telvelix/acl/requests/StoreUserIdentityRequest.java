/*
 * Uploads a user's name, identity type and number, country, and one or two document files to the
 * authorized service, and returns a UserIdentityResponse. The constructor validates the inputs and
 * stores the identity type and country as their enum names. It also converts each File into a
 * TypedFile with a MIME type derived from its extension. loadData sends the text fields as
 * TypedStrings, the first file as the front side and, only when exactly two files exist, the
 * second as the back side. Several steps log file names, MIME types and lengths under "ACL.SUIDR"
 * tags.
 */
package com.telvelix.acl.requests;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.telvelix.acl.model.Country;
import com.telvelix.acl.model.IdentityType;
import com.telvelix.acl.model.UserIdentityResponse;
import com.telvelix.acl.requests.auth.AuthorizedRequest;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.io.Files;

import java.io.File;
import java.util.List;

import retrofit.mime.TypedFile;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedString;

public class StoreUserIdentityRequest extends AuthorizedRequest<UserIdentityResponse> {

    private final String firstName;
    private final String lastName;
    private final String identityType;
    private final String identityNumber;
    private final String country;
    private final List<TypedInput> mediaFiles;

    public StoreUserIdentityRequest(String firstName, String lastName, IdentityType identityType,
                                    String identityNumber, Country country, List<File> mediaFiles) {
        super(UserIdentityResponse.class);

        Preconditions.checkArgument(!TextUtils.isEmpty(firstName), "firstName cannot be empty");
        Preconditions.checkArgument(!TextUtils.isEmpty(lastName), "lastName cannot be empty");
        Preconditions.checkArgument(identityType != null, "identityType cannot be null");
        Preconditions.checkArgument(!TextUtils.isEmpty(identityNumber), "identityNumber cannot be null");
        Preconditions.checkArgument(country != null, "country cannot be null");
        // At least one file is required, because loadData reads element 0 without checking.
        Preconditions.checkArgument(!mediaFiles.isEmpty(), "mediaFiles cannot be empty");

        this.firstName = firstName;
        this.lastName = lastName;
        // Only the constant's name() string is kept, and that text is what loadData sends.
        this.identityType = identityType.name();
        this.identityNumber = identityNumber;
        this.country = country.name();
        for (File f : mediaFiles) {
          Log.i("ACL.SUIDR", String.format("file named => %s", f.getName()));
        }
        this.mediaFiles = getTypedMediaFiles(mediaFiles);
    }

    @Override
    public UserIdentityResponse loadData(String auth) {
        for (TypedInput f : this.mediaFiles) {
          Log.i("ACL.SUIDR.loadData", String.format("file mimeType => %s, length => %s."
                              , f.mimeType(), f.length()));
        }
        TypedInput backSide = null;

        // Only a list of exactly two files sets the back side. With one file it stays null, and
        // with three or more the files after index 1 are not sent.
        if(mediaFiles.size() == 2){
            backSide = mediaFiles.get(1);
        }

        return getService().storeUserIdentity(auth, new TypedString(firstName), new TypedString(lastName),
                new TypedString(identityType), new TypedString(identityNumber),
                new TypedString(country),mediaFiles.get(0), backSide);
    }

    /**
     * The wrapped files are compared as a list, so the same files in a different order are not
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StoreUserIdentityRequest that = (StoreUserIdentityRequest) o;

        return Objects.equal(firstName, that.firstName) &&
                Objects.equal(lastName, that.lastName) &&
                Objects.equal(identityType, that.identityType) &&
                Objects.equal(identityNumber, that.identityNumber) &&
                Objects.equal(country, that.country) &&
                Objects.equal(mediaFiles, that.mediaFiles);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(firstName, lastName, identityType, country, mediaFiles);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("firstName", firstName)
                .add("lastName", lastName)
                .add("identityType", identityType)
                .add("identityNumber", identityNumber)
                .add("country", country)
                .add("mediaFile", mediaFiles)
                .toString();
    }

    /**
     * Files are wrapped in their original order, so index 0 stays the front side. The MIME type
     * comes from MimeTypeMap by extension: "id.png" is looked up as "png", and an unrecognised
     * extension gives a null type.
     */
    private List<TypedInput> getTypedMediaFiles(List<File> files) {
        List<TypedInput> retfiles = Lists.newArrayList();
        for (File file : files) {
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    Files.getFileExtension(file.getName()));
            TypedFile typedFile = new TypedFile(mimeType, file);
          Log.i("ACL.SUIDR.getT", String.format("file named => %s",typedFile.fileName()));
            retfiles.add(typedFile);
        }
        return retfiles;
    }
}
