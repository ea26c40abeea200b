/*
 * Fetches server-provided style descriptions and applies them to Android views. loadStyle
 * downloads a Screen JSON from S3 and returns it keyed by its path. The apply methods take
 * Background and Element values and set colours, fonts, sizes, padding and button shapes. Colours
 * are accepted only as rgb(r, g, b) strings through parseColor, and a style field that is empty or
 * zero is skipped, so the view keeps its current value.
 */
package com.valsara.app.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valsara.app.R;
import com.valsara.app.config.Background;
import com.valsara.app.config.Element;
import com.valsara.app.config.Screen;
import com.valsara.app.utils.AppUtils;
import com.valsara.app.utils.StringUtils;
import com.valsara.app.view.fragment.onboard.OnboardResultListener;
import com.galberia.network.converter.JsonConverterFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Url;

import java.util.HashMap;
import java.util.Map;

public class ViewStyler {

    public interface S3Api {
        @GET
        Call<Screen> fetchFile(@Url String url);
    }

    /**
     * Maps a font name, ignoring case, to a bundled font resource; only Geometric231BT-HeavyC
     * picks the geometric font, and any other name, including empty or null, falls back to the
     * Helvetica roman resource.
     */
    private static int resolveFontResource(String fontName) {
        int resId = R.font.helveticaltstd_roman;

        if (StringUtils.isNotEmpty(fontName) && fontName.equalsIgnoreCase("HelveticaLTStd-Roman")) {
            resId = R.font.helveticaltstd_roman;
        } else if (StringUtils.isNotEmpty(fontName) && fontName.equalsIgnoreCase("Geometric231BT-HeavyC")) {
            resId = R.font.geometric_231;
        } else {
            resId = R.font.helveticaltstd_roman;
        }

        return resId;
    }

    /**
     * ResourcesCompat.getFont can return null, which both callers check before applying the
     * typeface.
     */
    private static Typeface resolveTypeface(Element element, Context context) {
        return ResourcesCompat.getFont(context, resolveFontResource(element.getFont()));
    }

    /**
     * Passes the listener a one-entry map from path to parsed body. The body is null on an HTTP
     * error or a failure.
     */
    public static void loadStyle(final String path, final OnboardResultListener listener) {
        // Builds a new client on each call, with a fixed S3 base URL.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://s3.amazonaws.com/").addConverterFactory(JsonConverterFactory.create()).build();
        retrofit.create(S3Api.class).fetchFile(path).enqueue(new Callback<Screen>() {
            @Override
            public void onResponse(Call<Screen> call, Response<Screen> response) {
                // HTTP errors also arrive here with a null body, so the map still carries the
                // path.
                Map<String, Screen> map = new HashMap<>();
                map.put(path, response.body());
                listener.onResult(map);
            }

            @Override
            public void onFailure(Call<Screen> call, Throwable t) {
                Log.e("PIZF", "" + t.getMessage());
                Map<String, Screen> map = new HashMap<>();
                map.put(path, null);
                listener.onResult(map);
            }
        });
    }

    /**
     * A colour string takes priority over the URL: when one is set the URL is ignored, even if the
     * colour fails to parse and nothing is applied. The URL is loaded only if it passes
     * isValidUrl.
     */
    public static void applyBackground(Background background, final View view, Context context) {
        if (StringUtils.isNotEmpty(background.getColor())) {
            Integer rgbColor = parseColor(background.getColor());
            if (rgbColor != null) {
                view.setBackgroundColor(rgbColor);
            }
        } else if (StringUtils.isNotEmpty(background.getUrl()) && StringUtils.isValidUrl(background.getUrl())) {
            // Glide loads the image centre-cropped and sets it as the view background when ready;
            // clearing or a failed load leaves the current background untouched.
            Glide.with(context).load(background.getUrl()).apply(RequestOptions.centerCropTransform()).into(new CustomViewTarget<View, Drawable>(view) {
                @Override
                protected void onResourceCleared(Drawable drawable) {

                }

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    view.setBackground(resource);
                }

                @Override
                public void onLoadFailed(Drawable drawable) {

                }
            });
        }
    }

    /**
     * Order matters: the base typeface is set first, so the weight step below applies bold or
     * normal on top of that typeface.
     */
    public static void applyTextStyle(Element element, TextView textView, Context context) {
        Typeface typeface = resolveTypeface(element, context);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }

        if (StringUtils.isNotEmpty(element.getTextColor())) {
            Integer rgbColor = parseColor(element.getTextColor());
            if (rgbColor != null) {
                textView.setTextColor(rgbColor);
            }
        }

        // A font size of 0 means unset; any other value is applied in sp.
        if (element.getFontSize() != 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, element.getFontSize());
        }

        if (StringUtils.isNotEmpty(element.getFontWeight())) {
            // Only "bold" or "700", ignoring case, give bold; any other non-empty weight, such as
            // "600", forces normal.
            if (element.getFontWeight().equalsIgnoreCase("bold") || element.getFontWeight().equalsIgnoreCase("700")) {
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            } else {
                textView.setTypeface(textView.getTypeface(), Typeface.NORMAL);
            }
        }
    }

    /**
     * Styles a button the way applyTextStyle styles text, and also sets padding, corner radius and
     * background colour.
     */
    public static void applyButtonStyle(Element element, TextView button, Context context) {
        Typeface typeface = resolveTypeface(element, context);
        if (typeface != null) {
            button.setTypeface(typeface);
        }

        if (StringUtils.isNotEmpty(element.getTextColor())) {
            Integer rgbColor = parseColor(element.getTextColor());
            if (rgbColor != null) {
                button.setTextColor(rgbColor);
            }
        }

        if (element.getFontSize() != 0) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, element.getFontSize());
        }

        if (StringUtils.isNotEmpty(element.getFontWeight())) {
            if (element.getFontWeight().equalsIgnoreCase("bold") || element.getFontWeight().equalsIgnoreCase("700")) {
                button.setTypeface(button.getTypeface(), Typeface.BOLD);
            } else {
                button.setTypeface(button.getTypeface(), Typeface.NORMAL);
            }
        }

        // The padding value is read as dp and converted to pixels, not applied raw.
        if (element.getPadding() != 0) {
            int padding = AppUtils.dpToPx(element.getPadding(), context);
            button.setPadding(padding, padding, padding, padding);
        }

        // The shape becomes the button background only when backgroundColor parses. In that case
        // the rouge default colour is replaced, while the 5 pixel radius stays unless cornerRadius
        // is non-zero.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(context.getResources().getColor(R.color.rouge));
        shape.setCornerRadius(5);
        if (element.getCornerRadius() != 0) {
            // The corner radius is used as given, in pixels, unlike the padding, which is
            // converted from dp.
            float cornerRadius = element.getCornerRadius();
            shape.setCornerRadius(cornerRadius);
        }

        if (StringUtils.isNotEmpty(element.getBackgroundColor())) {

            Integer rgbColor = parseColor(element.getBackgroundColor());
            if (rgbColor != null) {
                shape.setColor(rgbColor);
                button.setBackground(shape);
            }
        }
    }

    // Parses colours written as "rgb(r, g, b)"; anything else yields null.
    private static Integer parseColor(String colorValue) {
        Integer rgbColor = null;

        if (StringUtils.isNotEmpty(colorValue) && colorValue.contains("rgb")) {
            colorValue = colorValue.replace("rgb", "");
            colorValue = colorValue.replace("(", "");
            colorValue = colorValue.replace(")", "");
            // Example: "rgb(255, 128, 0)" becomes "255, 128, 0" after stripping, splits into three
            // parts and yields Color.rgb(255, 128, 0). "rgba(1, 2, 3, 0.5)" leaves four parts and
            // yields null, and a part that is not an integer throws NumberFormatException.
            String colors[] = colorValue.split(",");
            if (colors.length == 3) {
                int r = Integer.parseInt(colors[0].trim());
                int g = Integer.parseInt(colors[1].trim());
                int b = Integer.parseInt(colors[2].trim());
                rgbColor = Color.rgb(r, g, b);
            }
        }

        return rgbColor;
    }
}
