// Stand-in for a card library that no registry serves, under the names the app calls: a card with
// a list, built as its header above one inflated, bound row per item.
package it.gmariotti.cardslib.library.prototypes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import it.gmariotti.cardslib.library.a.e;

import java.util.List;

public abstract class a_2 {
    protected final Context v;
    private e header;
    private List<g> rows;

    public a_2(Context context) {
        this.v = context;
    }

    /** Binds one row's view. */
    public abstract View a(g row, View view);

    /** Gives the header. */
    protected abstract e a();

    /** Sets the card up; calls o(). */
    protected abstract void b();

    /** Gives the rows. */
    protected abstract List<g> c();

    /** Gives the row layout. */
    public abstract int d();

    /** Takes the header and the rows. */
    protected void o() {
        header = a();
        rows = c();
    }

    /**
     * Sets the card up and builds its view; a tapped row goes to the listener.
     */
    public View createView(ViewGroup parent, final OnRowClickListener listener) {
        b();
        LinearLayout card = new LinearLayout(v);
        card.setOrientation(LinearLayout.VERTICAL);
        card.addView(header.createView(card));
        for (final g row : rows) {
            View view = a(row, LayoutInflater.from(v).inflate(d(), card, false));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    listener.onRowClick(row);
                }
            });
            card.addView(view);
        }
        return card;
    }

    public interface OnRowClickListener {
        void onRowClick(g row);
    }
}
