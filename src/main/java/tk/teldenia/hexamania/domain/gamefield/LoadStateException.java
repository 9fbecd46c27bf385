/*
 * Signals that a saved state string failed validation in loadState.
 */
package tk.teldenia.hexamania.domain.gamefield;

public class LoadStateException extends Exception {
}
