/*
 * Lists the pages that ActionResolver.goToAppPage can be asked to open.
 */
package tk.teldenia.hexamania;

public enum AppPage {

	TEN_TWELVE,

	SQUATRIS,

	INBLOCK,

	G2048,

	FOUR_SIDES,

	TRITBITS;

}
