package com.telvelix.fpdiagnostics;

import Utilties.IFragmentTitle;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link SimpleImageHolderFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link SimpleImageHolderFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SimpleImageHolderFragment extends Fragment implements IFragmentTitle
{
    private static final String DRAWABLE_SRC_ID = "DRAWABLE_SRC";
    private static final String TITLE_ID = "TITLE";
    private static final String MESSAGE_ID = "MESSAGE";

    private int myDrawableId, myTitleId;
    private String myMessage;
    private String myTitle;
    private OnFragmentInteractionListener myListener;
    private BitmapDrawable myBitmapDrawable;
    private ImageView myImageView;
    private Button myNextButton;

    public SimpleImageHolderFragment()
    {
        // Required empty public constructor
    }

    /**
     * The drawable id, title and message are stored in the arguments bundle, so a page that the
     * system recreates shows them too.
     */
    public static SimpleImageHolderFragment newInstance(int drawable_id, String title, String message)
    {
        SimpleImageHolderFragment fragment = new SimpleImageHolderFragment();

        Bundle args = new Bundle();
        args.putInt(DRAWABLE_SRC_ID, drawable_id);
        args.putString(TITLE_ID, title);
        args.putString(MESSAGE_ID, message);

        fragment.setTitle(title);
        fragment.setMessage(message);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Without arguments, myDrawableId stays 0.
        if (getArguments() != null)
        {
            myDrawableId = getArguments().getInt(DRAWABLE_SRC_ID);
            myTitle = getArguments().getString(TITLE_ID);
            myMessage = getArguments().getString(MESSAGE_ID);
        }
    }

    public void setTitle(String message)
    {
        myTitle = message;
    }

    public void setMessage(String message)
    {
        myMessage = message;
    }

    @Override
    public String getTitle()
    {
        return myTitle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        final View inflate = inflater.inflate(R.layout.fragment_simple_image_holder, container, false);

        myImageView = (ImageView) inflate.findViewById(R.id.imageHolder);
        TextView messageView = (TextView) inflate.findViewById(R.id.instructions);

        messageView.setText(myMessage);

        myNextButton = (Button) inflate.findViewById(R.id.next);

        myNextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Builds a URI with scheme "action" and path segment "next". It is dropped when no
                // listener is attached, for example after onDetach.
                onButtonPressed(new Uri.Builder().scheme("action").appendPath("next").build());
            }
        });

        // Decoding waits for the first layout because setupImage needs the measured size of
        // myImageView, which is 0 before layout.
        ViewTreeObserver viewTreeObserver = inflate.getViewTreeObserver();

        if (viewTreeObserver.isAlive())
        {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                private boolean called = false;

                @Override
                public void onGlobalLayout()
                {
                    // On API 16 and above the listener removes itself. On older versions it stays
                    // registered, and the called flag keeps setupImage to one run.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    {
                        inflate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else
                    {
                        if (called)
                            return;
                    }

                    called = true;

                    setupImage();
                }
            });
        }

        return inflate;
    }

    /**
     * The first decode reads only the bounds. The sample size is then the largest power of two
     * that keeps the decoded image at least as large as the view. For example, a 1000x1000 image
     * in a 500x200 view gives 2. The decoded bitmap is kept so that it can be recycled.
     */
    private void setupImage()
    {
        BitmapFactory.Options opt = new BitmapFactory.Options();

        opt.inJustDecodeBounds = true;

        BitmapFactory.decodeResource(getResources(), myDrawableId, opt);

        int imageWidth = opt.outWidth;
        int imageHeight = opt.outHeight;
        int measuredWidth = myImageView.getMeasuredWidth();
        int measuredHeight = myImageView.getMeasuredHeight();

        opt = new BitmapFactory.Options();

        // 1 means no subsampling. A view not yet measured counts as one pixel.
        opt.inSampleSize = 1;
        while (imageWidth / (2 * opt.inSampleSize) >= Math.max(measuredWidth, 1)
                && imageHeight / (2 * opt.inSampleSize) >= Math.max(measuredHeight, 1))
            opt.inSampleSize *= 2;

        myBitmapDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), myDrawableId, opt));
        myImageView.setImageDrawable(myBitmapDrawable);
    }

    public void onButtonPressed(Uri uri)
    {
        if (myListener != null)
        {
            myListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host context must implement the listener, or attaching throws.
        if (context instanceof OnFragmentInteractionListener)
        {
            myListener = (OnFragmentInteractionListener) context;
        } else
        {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Decodes again only when a held bitmap has already been recycled.
        if (myBitmapDrawable != null && myBitmapDrawable.getBitmap().isRecycled())
        {
            setupImage();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        myListener = null;
        recycleProtocol();
    }

    /**
     * Called from both onDestroyView and onDetach. The isRecycled check keeps the second call from
     * recycling twice.
     */
    private void recycleProtocol()
    {
        if (myBitmapDrawable != null && !myBitmapDrawable.getBitmap().isRecycled())
            myBitmapDrawable.getBitmap().recycle();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        recycleProtocol();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener
    {
        void onFragmentInteraction(Uri uri);
    }
}
