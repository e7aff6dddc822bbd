/* Stand-in for the badge library's exception (com.github.arturogutierrez): see Badges. */
package com.github.arturogutierrez;

public class BadgesNotSupportedException extends Exception {
    public BadgesNotSupportedException(String message) {
        super(message);
    }
}
