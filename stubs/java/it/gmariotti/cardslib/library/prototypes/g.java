// Stand-in for a card library that no registry serves, under the names the app calls: one row of a
// card with a list.
package it.gmariotti.cardslib.library.prototypes;

public class g {

    public g(a_2 card) {
    }
}
