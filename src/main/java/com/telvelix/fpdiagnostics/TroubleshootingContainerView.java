/*
 * Keeps at most one TroubleshootingCardGroupView child expanded at a time. Every card added to the
 * container gets the container as its check-change listener. Each callback closes or opens cards
 * based on which card fired and the card held in myCurrentCard. The container then forwards that
 * card and its resulting expansion state to an optional outside listener.
 */
package com.telvelix.fpdiagnostics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class TroubleshootingContainerView extends LinearLayout implements  TroubleshootingCardGroupView.OnCheckedChangeListener {

    /**
     * Card that last reported a change. It is null until the first callback, and it stays set even
     * after a toggle collapses it.
     */
    private TroubleshootingCardGroupView myCurrentCard = null;
    private TroubleshootingCardGroupView.OnCheckedChangeListener myListener = null;


    public TroubleshootingContainerView(Context context) {
        super(context);
    }
    public TroubleshootingContainerView(Context context,
                                        AttributeSet attrs) {
        super(context, attrs);
    }

    // have to override this to get a callback on "addView"
    @Override
    public void addView(View view, int index, ViewGroup.LayoutParams params) {
        // Views loaded from XML also arrive here. Other view types are added without a listener.
        if ( view instanceof TroubleshootingCardGroupView) {
            TroubleshootingCardGroupView card = (TroubleshootingCardGroupView) view;
            card.setOnCheckedChanged(this);
        }
        super.addView(view, index, params);
    }


    public void setOnCheckedListener(TroubleshootingCardGroupView.OnCheckedChangeListener listener) {
        myListener = listener;
    }

    @Override
    public void OnCheckedChanged(TroubleshootingCardGroupView card, boolean val) {
        /*
         * if the card is already expanded close it
         * if the card is collapsed expand it
         * if some other card is expanded, collapse it
         */


        if ( myCurrentCard == null) {
            // First callback: nothing is open yet, so the card is simply opened.
            myCurrentCard = card;
            myCurrentCard.setExpansion(true);
        } else if ( myCurrentCard == card) {
            // Repeat on the tracked card flips it, so a second tap closes it, yet it remains the
            // tracked card.
            myCurrentCard.toggleExpansion();
        } else {
            // Example: A is open and B fires. A is collapsed, B becomes current and is opened.
            myCurrentCard.setExpansion(false);
            myCurrentCard = card;
            myCurrentCard.setExpansion(true);
        }

        if ( myListener != null) {
            // After every branch myCurrentCard is the card passed in, so the reported value is
            // that card's new state, not the incoming val.
            myListener.OnCheckedChanged(card, myCurrentCard.isExpansion());
        }

    }
}
