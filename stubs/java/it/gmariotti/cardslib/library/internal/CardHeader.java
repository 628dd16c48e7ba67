// Stand-in for the cardslib card library, which no registry serves: a card's header.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Abstract here, unlike cardslib's concrete CardHeader.
 */
public abstract class CardHeader {
    protected final Context mContext;

    public CardHeader(Context context) {
        this.mContext = context;
    }

    /**
     * The header's view, shown above the card's rows.
     */
    public abstract View createView(ViewGroup parent);
}
