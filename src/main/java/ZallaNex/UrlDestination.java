/*
 * Builds a URL string from a domain and a path generator: scheme and authority from the domain,
 * path from the generator, then the generator's active query parameters followed by this
 * destination's additional active ones.
 */
package ZallaNex;

import android.net.Uri;

public class UrlDestination extends ABaseDestination {

    @Override
    public String onBuild(IDomain protocol_and_domain, IPathGenerator path_generator) {

        Uri.Builder builder = new Uri.Builder();
        // encodedAuthority inserts the domain exactly as given, while appendQueryParameter
        // percent-encodes each key and value.
        builder.scheme(protocol_and_domain.getProtocol()).encodedAuthority(protocol_and_domain.getDomain()).path(path_generator.genPath());
        for(IParameter param : path_generator.genParameters()) {
            if(param.active()) {
                builder.appendQueryParameter(param.key(), param.value());
            }
        }
        for(IParameter param : getAdditionalQueries()) {
            if(param.active()) {
                builder.appendQueryParameter(param.key(), param.value());
            }
        }

        return builder.build().toString();
    }
}
