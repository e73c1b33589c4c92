/*
 * Compound LinearLayout that shows an info line, a status, a "stater" text and an action button,
 * all fed from a CommonActionBindingPresenter through data binding. init copies four XML
 * attributes into the presenter and views, then installs text watchers: the status container hides
 * when both status and stater are empty and shows when either has text, and the action button
 * hides itself when its text is exactly "*GONE*". If binding inflation throws, the layout is
 * inflated plainly and texts are filled in only when in edit mode.
 */
package com.telvelix.fpdiagnostics;

import Utilties.CommonActionBindingPresenter;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.BindingAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvelix.fpdiagnostics.databinding.CommonActionBinding;

import java.util.EnumSet;

public class CommonActionView extends LinearLayout {
    private CommonActionBinding myBinding;

    public enum Target {
        INFO,
        ACTION,
        STATUS;
        public static final EnumSet<Target> ALL = EnumSet.allOf(Target.class);
        public static final EnumSet<Target> NONE = EnumSet.noneOf(Target.class);
    }

    /**
     * Which of the two texts currently hold characters; myTextInformer tracks this to drive
     * doHideInformer.
     */
    public enum HasText {
        Stater,
        Status;
        public static final EnumSet<HasText> HAS = EnumSet.allOf(HasText.class);
    }

    private CommonActionBindingPresenter myPresenter = new CommonActionBindingPresenter();

    /**
     * Starts empty, meaning neither text is known to hold anything yet.
     */
    EnumSet<HasText> myTextInformer = EnumSet.noneOf(HasText.class);
    final EnumSet<HasText> allOf = EnumSet.allOf(HasText.class);

    public CommonActionView(Context context) {
        super(context);
        init(null, 0);
    }

    public CommonActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CommonActionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }


    public CommonActionBinding getBinding() { return myBinding; }

    public CommonActionBindingPresenter getPresenter() { return myPresenter; }

    /**
     * Requires a successful binding inflation in init, since it rebinds the new presenter to
     * myBinding.
     */
    public void setPresenter(CommonActionBindingPresenter presenter) {
        myPresenter = presenter;
        myBinding.setPresenter(myPresenter);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // An attribute that is not set gives null.
        final TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CommonActionView, defStyle, 0);
        String action = array.getString(R.styleable.CommonActionView_cavAction);
        // The presenter's observable fields receive the attribute values, null where an attribute
        // is absent.
        myPresenter.action.set(action);
        String info = array.getString(R.styleable.CommonActionView_cavInfo);
        myPresenter.info.set(info);
        String status = array.getString(R.styleable.CommonActionView_cavStatus);
        myPresenter.status.set(status);
        String stater = array.getString(R.styleable.CommonActionView_cavStater);
        myPresenter.stater.set(stater);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        try {
            // Attaches the inflated layout directly to this view as its children.
            myBinding = CommonActionBinding.inflate(inflater, this, true);
            myBinding.setPresenter(myPresenter);
            myBinding.stater.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Example: stater "3G" and an empty status give {Stater}, so the status
                    // container stays visible.
                    if (s.length() > 0)
                        myTextInformer.add(HasText.Stater);
                    else
                        myTextInformer.remove(HasText.Stater);
                    doHideInformer(myTextInformer);
                }
            });
            myBinding.status.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0)
                        myTextInformer.add(HasText.Status);
                    else
                        myTextInformer.remove(HasText.Status);
                    doHideInformer(myTextInformer);

                }
            });

            myBinding.actionButton.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Text exactly "*GONE*" hides the button; any other text, including empty,
                    // shows it.
                    myBinding.actionButton.setVisibility(s.toString().equals("*GONE*") ? GONE : VISIBLE);
                }
            });

            // Texts are set after the watchers are added, so the initial values already update
            // myTextInformer and the button's visibility.
            myBinding.status.setText(status);
            myBinding.information.setText(info);
            myBinding.actionButton.setText(action);
            myBinding.stater.setText(stater);
            // A missing status attribute hides the status view; otherwise its current visibility
            // is kept.
            int statusVisibility = myPresenter.status.get()==null? View.GONE:myBinding.status.getVisibility();
            myBinding.status.setVisibility(statusVisibility);

        } catch (Exception e) {
            // Fallback path: views are looked up by id and get no presenter or watchers.
            View root = inflater.inflate(R.layout.common_action, this, true);
            TextView status_tv =(TextView) root.findViewById(R.id.status);
            TextView info_tv =(TextView) root.findViewById(R.id.information);
            Button action_tv =(Button) root.findViewById(R.id.action_button);
            TextView stater_tv =(TextView) root.findViewById(R.id.stater);
            if (isInEditMode()) {
                info_tv.setText(info);
                action_tv.setText(action);
                status_tv.setText(status);
                stater_tv.setText(stater);
            }
            e.printStackTrace();

        }

        // Runs after either path so the attribute array is always released.
        array.recycle();
    }

    public void doHideInformer(EnumSet<HasText> is_text) {
        // Empty set means neither text has content, which hides the status container.
        boolean informer = is_text.isEmpty();

        if (null != myBinding.infoContainer) {
            myBinding.statusContainer.setVisibility(informer? GONE: VISIBLE);
        }
    }


    @BindingAdapter("actionClick")
    public static void setActionClick(View view, View.OnClickListener listener) {
        CommonActionView cav = (CommonActionView) view;
    }
    /**
     * Writes through the presenter's info field rather than the view.
     */
    public void setTester(String test){
        myPresenter.info.set(test);
    }

    public String getTester(){return "test";}

}
