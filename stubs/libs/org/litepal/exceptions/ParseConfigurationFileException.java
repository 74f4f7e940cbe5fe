// Stand-in for LitePal 1.x (org.litepal, not served here): only the members this app calls;
// the real exception reports a missing or malformed assets/litepal.xml.
package org.litepal.exceptions;

public class ParseConfigurationFileException extends RuntimeException {

    public ParseConfigurationFileException(String errorMessage) {
        super(errorMessage);
    }
}
