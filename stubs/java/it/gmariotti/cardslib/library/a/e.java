// Stand-in for a card library that no registry serves, under the names the app calls: a card's
// header.
package it.gmariotti.cardslib.library.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class e {
    protected final Context context;

    public e(Context context) {
        this.context = context;
    }

    /**
     * The header's view, shown above the card's rows.
     */
    public abstract View createView(ViewGroup parent);
}
