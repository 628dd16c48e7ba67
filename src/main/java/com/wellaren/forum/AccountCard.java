package com.wellaren.forum;

import it.gmariotti.cardslib.library.prototypes.a_2;
import it.gmariotti.cardslib.library.prototypes.g;

/**
 * One row of the account card; AccountFragment acts on its action when it is tapped.
 */
final class AccountCard extends g {
   String label;
   String value;
   int iconRes;
   String action;

   AccountCard(ForumAccountCardList cardList, a_2 card) {
      super(card);
   }
}
