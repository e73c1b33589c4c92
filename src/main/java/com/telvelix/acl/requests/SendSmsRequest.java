/*
 * Builds an authorized request that sends a text message, with an optional attached file, to one
 * or more phone numbers and returns a SendSmsResponse. Each shorter constructor passes through to
 * the four-argument one, which checks the number list, replaces a null message with an empty
 * string and wraps the file with a MIME type looked up from its extension. loadData sends the
 * numbers as one comma-joined string together with the message and the attachment. equals,
 * hashCode and toString use the same three fields.
 */
package com.telvelix.acl.requests;

import android.webkit.MimeTypeMap;

import com.telvelix.acl.model.SendSmsResponse;
import com.telvelix.acl.requests.auth.AuthorizedRequest;
import com.google.common.base.Joiner;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.io.Files;

import java.io.File;
import java.util.Collection;

import retrofit.mime.TypedFile;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedString;

public class SendSmsRequest extends AuthorizedRequest<SendSmsResponse> {

    private final String message;
    private final TypedInput mediaFile;
    private final Collection<String> numbers;

    public SendSmsRequest(String number, String message) {
        this(number, message, null);
    }

    public SendSmsRequest(String number, String message, File mediaFile) {
        // A single number is wrapped in a one-element list, so the same check and joining apply as
        // for a caller-supplied collection.
        this(Lists.newArrayList(number), message, mediaFile);
    }

    public SendSmsRequest(Collection<String> numbers, String message) {
        this(numbers, message, null);
    }

    public SendSmsRequest(Collection<String> numbers, String message, File mediaFile) {
        super(SendSmsResponse.class);
        // A null or empty collection throws IllegalArgumentException before any field is assigned.
        Preconditions.checkArgument(numbers != null && !numbers.isEmpty(),
                "You have to provide phone numbers");
        // A null message becomes an empty string, so loadData never builds a TypedString around
        // null.
        this.message = Strings.nullToEmpty(message);
        this.mediaFile = getMediaFile(mediaFile);
        this.numbers = numbers;
    }

    /**
     * Returns null when no file is given, which leaves the attachment out. Otherwise the extension
     * is looked up in Android's MimeTypeMap: "photo.jpg" is looked up as "jpg", and an
     * unrecognised extension gives a null type.
     */
    private TypedFile getMediaFile(File file) {
        if (file == null) {
            return null;
        }
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                Files.getFileExtension(file.getName()));
        return new TypedFile(mimeType, file);
    }

    @Override
    public SendSmsResponse loadData(String auth) {
        // Numbers are joined in the collection's iteration order, so ["111", "222"] is sent as
        // "111,222".
        return getService().sendSms(auth, new TypedString(Joiner.on(",").join(numbers)),
                new TypedString(message), mediaFile);
    }

    public String getMessage() {
        return message;
    }

    public TypedInput getMediaFile() {
        return mediaFile;
    }

    public Collection<String> getNumbers() {
        return numbers;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SendSmsRequest that = (SendSmsRequest) o;

        return Objects.equal(message, that.message) &&
                Objects.equal(mediaFile, that.mediaFile) &&
                Objects.equal(numbers, that.numbers);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(message, mediaFile, numbers);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("message", message)
                .add("mediaFile", mediaFile)
                .add("numbers", numbers)
                .toString();
    }
}
