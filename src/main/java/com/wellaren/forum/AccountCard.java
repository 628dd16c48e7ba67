package com.wellaren.forum;

import it.gmariotti.cardslib.library.prototypes.CardWithList;

/**
 * One row of the account card; AccountFragment acts on its action when it is tapped.
 */
final class AccountCard extends CardWithList.DefaultListObject {
   String label;
   String value;
   int iconRes;
   String action;

   AccountCard(CardWithList card) {
      super(card);
   }
}
