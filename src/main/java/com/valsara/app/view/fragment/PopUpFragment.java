/*
 * Shows a simple popup screen with a title, an optional subtitle, an image and one button.
 * newInstance sets all four values. The texts and image id survive recreation through
 * onSaveInstanceState and are read back in onCreateView. Taps are forwarded to the ButtonListener
 * when one is present.
 */
package com.valsara.app.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsara.app.R;

public class PopUpFragment extends BaseFragment {

    String title;
    String subtitle;
    int imageRes;
    /**
     * Set only through newInstance and not saved, so a popup the system recreates has none and its
     * button does nothing; the texts and image are saved in onSaveInstanceState.
     */
    ButtonListener listener;

    /**
     * The fields are set directly instead of through arguments, so only onSaveInstanceState
     * carries them across recreation.
     */
    public static PopUpFragment newInstance(String title, String subtitle, int imageRes, ButtonListener listener) {
        PopUpFragment fragment = new PopUpFragment();
        fragment.title = title;
        fragment.subtitle = subtitle;
        fragment.imageRes = imageRes;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When there is saved state, the saved values replace the fields; a missing imageRes key
        // reads as 0.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            subtitle = savedInstanceState.getString("subtitle");
            imageRes = savedInstanceState.getInt("imageRes");
        }
        View root = inflater.inflate(R.layout.fragment_pop_up, container, false);
        TextView textView = root.findViewById(R.id.text);
        textView.setText(title);

        TextView txtSubtext = root.findViewById(R.id.txt_subtext);
        // An empty subtitle removes the subtext view from the layout entirely, so the title is not
        // followed by a blank gap.
        if (subtitle.length() > 0)
            txtSubtext.setText(subtitle);
        else
            txtSubtext.setVisibility(View.GONE);

        ImageView imageView = root.findViewById(R.id.image);
        // The resource id is passed straight to the ImageView; 0 clears the image.
        imageView.setImageResource(imageRes);

        Button button = root.findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, such as after the system recreates the popup, the tap is
                // ignored.
                if (listener != null)
                    listener.onButtonTapped();
            }
        });

        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys must match the ones read in onCreateView.
        outState.putString("title", title);
        outState.putString("subtitle", subtitle);
        outState.putInt("imageRes", imageRes);
    }


    //Delegate

    public interface ButtonListener {
        void onButtonTapped();
    }
}
