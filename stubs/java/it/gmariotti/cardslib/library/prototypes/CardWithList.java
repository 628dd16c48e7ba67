// Stand-in for the cardslib card library, which no registry serves: a card with a list, built as
// its header above one inflated, bound row per item.
package it.gmariotti.cardslib.library.prototypes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import it.gmariotti.cardslib.library.internal.CardHeader;

import java.util.List;

public abstract class CardWithList {
    protected final Context mContext;
    private CardHeader header;
    private List<DefaultListObject> children;

    public CardWithList(Context context) {
        this.mContext = context;
    }

    /** Binds one row's view. */
    public abstract View setupChildView(DefaultListObject child, View view);

    /** Gives the header. */
    protected abstract CardHeader initCardHeader();

    /** Sets the card up; calls loadHeaderAndChildren(). */
    protected abstract void initCard();

    /** Gives the rows. */
    protected abstract List<DefaultListObject> initChildren();

    /** Gives the row layout. */
    public abstract int getChildLayoutId();

    /** Takes the header and the rows. */
    protected void loadHeaderAndChildren() {
        header = initCardHeader();
        children = initChildren();
    }

    /**
     * Sets the card up and builds its view; a tapped row goes to the listener.
     */
    public View createView(ViewGroup parent, final OnRowClickListener listener) {
        initCard();
        // A plain vertical LinearLayout gets one freshly inflated view per row rather than
        // cardslib's card views, so rows are never recycled.
        LinearLayout card = new LinearLayout(mContext);
        card.setOrientation(LinearLayout.VERTICAL);
        card.addView(header.createView(card));
        for (final DefaultListObject child : children) {
            View view = setupChildView(child, LayoutInflater.from(mContext).inflate(getChildLayoutId(), card, false));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    listener.onRowClick(child);
                }
            });
            card.addView(view);
        }
        return card;
    }

    public interface OnRowClickListener {
        void onRowClick(DefaultListObject row);
    }

    /** One row of the card. */
    public static class DefaultListObject {

        /**
         * The card is ignored here, while cardslib's DefaultListObject keeps it as its parent.
         */
        public DefaultListObject(CardWithList card) {
        }
    }
}
