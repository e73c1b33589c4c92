/*
 * A card that reads an issue and three solution, action and status strings from XML attributes
 * into a presenter, then inflates a data-bound layout. init binds a per-solution presenter to the
 * first tcSolutionCount solution views and makes them visible. Clicking the issue header reports
 * the current expansion state to the listener. The listener can then call setExpansion or
 * toggleExpansion, which shows or hides the solutions and rotates the size icon. In edit mode only
 * the issue text is inflated and the binding stays null, so no solutions are bound.
 */
package com.telvelix.fpdiagnostics;

import Utilties.CommonActionBindingPresenter;
import Utilties.TroubleshootingCardBindingPresenter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvelix.fpdiagnostics.databinding.TroubleshootingCardLayoutBinding;

import java.util.ArrayList;

public class TroubleshootingCardGroupView extends LinearLayout
{
    /**
     * Used only as the initial capacity of the solution view list.
     */
    static int SOLUTIONS = 3;
    private TroubleshootingCardLayoutBinding binding;
    OnCheckedChangeListener myChangeListener = null;
    private ArrayList<View.OnClickListener> myOnClickListener = new ArrayList<>();
    /**
     * Holds solution1, solution2 and solution3 in that order, so index i means the i-th solution.
     * It stays empty in edit mode.
     */
    private ArrayList<CommonActionView> myCommonActionView = new ArrayList<>(SOLUTIONS);
    private ArrayList<CommonActionBindingPresenter> myCavPresenters = new ArrayList<>();
    private TroubleshootingCardBindingPresenter myPresenter = new TroubleshootingCardBindingPresenter();
    private String mySysName;
    private boolean myExpansion;

    public TroubleshootingCardGroupView(Context context)
    {
        super(context);
        init(null, 0);
    }

    public TroubleshootingCardGroupView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs, 0);
    }

    public TroubleshootingCardGroupView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    public TroubleshootingCardLayoutBinding getBinding()
    {
        return binding;
    }

    public TroubleshootingCardBindingPresenter getPresenter()
    {
        return myPresenter;
    }

    private void init(AttributeSet attrs, int defStyle)
    {
        // Load attributes
        final TypedArray typed_array = getContext().obtainStyledAttributes(attrs, R.styleable.TroubleshootingCardGroupView, defStyle, 0);

        // The solution count defaults to 1.
        int num_of_solution = typed_array.getInt(R.styleable.TroubleshootingCardGroupView_tcSolutionCount, 1);

        mySysName = typed_array.getString(R.styleable.TroubleshootingCardGroupView_tcSysName);

        myPresenter.theIssue = typed_array.getString(R.styleable.TroubleshootingCardGroupView_tcIssue);
        myPresenter.theSolutions.add(typed_array.getString(R.styleable.TroubleshootingCardGroupView_tcSolution1));
        myPresenter.theSolutions.add(typed_array.getString(R.styleable.TroubleshootingCardGroupView_tcSolution2));
        myPresenter.theSolutions.add(typed_array.getString(R.styleable.TroubleshootingCardGroupView_tcSolution3));

        myPresenter.theActions.add(typed_array.getString(R.styleable.TroubleshootingCardGroupView_tcAction1));
        myPresenter.theActions.add(typed_array.getString(R.styleable.TroubleshootingCardGroupView_tcAction2));
        myPresenter.theActions.add(typed_array.getString(R.styleable.TroubleshootingCardGroupView_tcAction3));

        myPresenter.theStatuses.add(typed_array.getString(R.styleable.TroubleshootingCardGroupView_tcStatus1));
        myPresenter.theStatuses.add(typed_array.getString(R.styleable.TroubleshootingCardGroupView_tcStatus2));
        myPresenter.theStatuses.add(typed_array.getString(R.styleable.TroubleshootingCardGroupView_tcStatus3));
        // Every attribute has been read by now; the typed array must not be used after recycle.
        typed_array.recycle();

        // In edit mode a plain inflate is used and binding is left null, which also skips the loop
        // below.
        if (isInEditMode())
        {
            // In edit mode only the issue text is shown.
            TextView issue = (TextView) inflate(getContext(), R.layout.troubleshooting_card_layout, this).findViewById(R.id.issue);
            issue.setText(myPresenter.theIssue);
        } else
        {
            // Inflate the data-bound layout
            LayoutInflater inflater = LayoutInflater.from(getContext());

            // Passing true attaches the inflated layout as a child of this view.
            binding = TroubleshootingCardLayoutBinding.inflate(inflater, this, true);
            binding.setTarget(myPresenter);

            myCommonActionView.add(binding.solution1);
            myCommonActionView.add(binding.solution2);
            myCommonActionView.add(binding.solution3);
        }

        // Bind a presenter to each visible solution view
        if (binding != null)
        {
            // tcSolutionCount must lie between 0 and 3, since each list holds three entries and
            // get(i) throws past that. For example, a count of 2 binds and shows solutions 1 and
            // 2. The third keeps the layout's own visibility.
            for (int i = 0; i < num_of_solution; i++)
            {
                CommonActionBindingPresenter presenter = new CommonActionBindingPresenter();

                myCavPresenters.add(presenter);

                // The action attribute of each shown solution must be set, because toUpperCase is
                // called on it.
                presenter.action.set(myPresenter.theActions.get(i).toUpperCase());
                presenter.info.set(myPresenter.theSolutions.get(i));
                presenter.status.set(myPresenter.theStatuses.get(i));

                CommonActionView solution = myCommonActionView.get(i);

                solution.setPresenter(presenter);
                solution.setVisibility(VISIBLE);
            }

            binding.issueContainer.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Passes the current state without changing it; the listener decides whether
                    // to expand.
                    if (myChangeListener != null)
                        myChangeListener.OnCheckedChanged(TroubleshootingCardGroupView.this, isExpansion());
                }
            });
        }
    }

    public void setSysName(String sysName)
    {
        mySysName = sysName;
    }

    public String getSysName()
    {
        return mySysName;
    }

    public void setOnCheckedChanged(OnCheckedChangeListener onCheckChanged)
    {
        myChangeListener = onCheckChanged;
    }

    public void toggleExpansion()
    {
        // Flips the stored state and applies it, including the icon animation.
        setExpansion(!isExpansion());
    }

    /**
     * An index outside 0 to 2, or a call in edit mode, is caught and printed, and no listener is
     * set. The method returns this so that calls can be chained.
     */
    public TroubleshootingCardGroupView setOnActionClick(int index, OnClickListener clickListener)
    {
        try
        {
            myCommonActionView.get(index).getBinding().actionButton.setOnClickListener(clickListener);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return this;
    }

    public boolean isExpansion()
    {
        return myExpansion;
    }

    /**
     * Needs the data-bound layout, since it goes through getBinding.
     */
    public void setExpansion(boolean isExpansion)
    {
        myExpansion = isExpansion;

        RotateAnimation rotate;

        if (myExpansion)
        {
            // Pivot 0.5 relative to self turns the icon around its centre, from 0 to 90 degrees
            // when expanding.
            rotate = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            getBinding().solutionsContainer.setVisibility(VISIBLE);
        } else
        {
            rotate = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            getBinding().solutionsContainer.setVisibility(GONE);
        }

        rotate.setDuration(250);
        rotate.setFillEnabled(true);
        // Fill after keeps the icon at its end angle once the 250 ms run ends, instead of snapping
        // back.
        rotate.setFillAfter(true);

        getBinding().sizeStateIcon.startAnimation(rotate);

    }

    public interface OnCheckedChangeListener
    {
        void OnCheckedChanged(TroubleshootingCardGroupView theCardGroupView, boolean isExpand);
    }

}
