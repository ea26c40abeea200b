package com.valsara.app.view.activity;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valsara.app.R;
import com.valsara.app.binding.OnboardingFragmentBinding;
import com.valsara.app.view.fragment.onboard.OnboardFragment;
import com.valsara.app.view.fragment.onboard.OnboardStep;
import com.galberia.app.GalberiaApplication;
import com.galberia.component.AppComponent;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives a linear sequence of onboarding pages in one container. Subclasses must fill pages and
 * call createDots before showPage or updateDots.
 */
public class BaseOnboardActivity extends BaseActivity {

    public AppComponent galberiaService;
    private List<ImageView> dots;

    public class OnboardPage {
        public OnboardFragment fragment;
        boolean skippable = false;
        boolean completed = false;
    }

    List<OnboardPage> pages;

    OnboardingFragmentBinding binding;

    /**
     * -1 means no page shown yet; subclasses pre-increment it to 0 for the first page.
     */
    int currentPage = -1;

    private void updateNavigationButtons(int index) {
        // Back is hidden on the first page and when there is only one page, so onBack never moves
        // below index 0 from the UI.
        binding.backButton.setVisibility((index <= 0 || pages.size() <= 1) ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Called to show a particular onboard page's screen.
     *
     * @param index     Index of page to display
     * @param forward   Whether the transition slides forward (true) or back (false)
     */
    public void showPage(int index, boolean forward) {
        // Indices past the end are ignored, but a negative index is not checked and would throw in
        // pages.get.
        if (index < pages.size()) {
            OnboardPage page = pages.get(index);
            showFragment(page.fragment, forward);
            updateNavigationButtons(index);
            updateDots(index);
        }
    }

    /**
     * Validates the page, then advances to the next page or completes onboarding.
     *
     * @param page page to advance from
     */
    public void advanceFromPage(OnboardPage page) {
        if (page.fragment.validate(false)) {
            page.fragment.onReset();
            // On the last page completion replaces navigation, so currentPage never passes
            // pages.size() - 1.
            if ((pages.size() - 1) == currentPage) {
                onOnboardingComplete();
            } else {
                showPage(++currentPage, true);
            }
        }
    }

    /**
     * Called once the user advances past the last onboarding page.
     */
    public void onOnboardingComplete() {
    }

    /**
     * Display the specified onboarding page.
     *
     * @param fragment  the fragment to show
     * @param forward   true to slide forward, false to slide back
     */
    public void showFragment(OnboardFragment fragment, boolean forward) {
        // The screen name is the fragment tag, so each page needs a distinct name or pages would
        // be confused on reattach.
        String tag = fragment.getScreenName();
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragmentWithTag = fm.findFragmentByTag(tag);
        FragmentTransaction transaction = fm.beginTransaction();

        if (fm.getFragments() != null) {
            for (Fragment page : fm.getFragments()) {
                if (page != null && !page.isHidden()) {
                    // Animations are set per fragment, but the last call before commit wins;
                    // direction depends only on the forward flag.
                    if (forward) {
                        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
                    } else {
                        transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                    }
                }
                // Every fragment is detached, including hidden ones; detaching keeps them in the
                // manager so attach can bring them back with state.
                transaction.detach(page);
            }
        }
        // The first visit adds the fragment under its tag; later visits reattach the detached
        // instance found by that tag.
        if (fragmentWithTag == null) {
            transaction.add(R.id.onboarding_fragment_container, fragment, tag);
        } else {
            transaction.attach(fragmentWithTag);
        }
        transaction.commit();
    }

    public void setTitleText(String title) {
        binding.titleText.setText(title);
    }

    /**
     * Get reference to fragment by name, creating it if not yet added
     *
     * @param fragmentName fragment's name
     */
    public OnboardFragment instantiateFragment(String fragmentName) {
        // Reuses a fragment restored by the manager after recreation so its state is not lost.
        OnboardFragment fragment = (OnboardFragment) getSupportFragmentManager().findFragmentByTag(fragmentName);
        if (fragment != null) {
            return fragment;
        }
        try {
            // Any reflection failure returns null, and callers then dereference .fragment without
            // checking.
            return (OnboardFragment) Class.forName(fragmentName).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void updateDots(int position) {
        Resources res = getResources();

        for (int i = 0; i < pages.size(); i++) {
            // dots must hold at least pages.size() entries, so createDots has to run after every
            // page is added.
            Drawable drawable = res.getDrawable(i == position ? R.drawable.active : R.drawable.inactive);
            dots.get(i).setImageDrawable(drawable);
        }
    }

    public void close(View view) {
        hideKeyboard();
        finish();
    }

    public void validateCurrentPage() {
        OnboardPage page = pages.get(currentPage);
        // Marks the page as not completed by skip; advanceFromPage then requires validation to
        // pass before moving on.
        page.completed = false;
        advanceFromPage(page);
    }

    public void onBack(View view) {
        showPage(--currentPage, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_onboarding);
        galberiaService = GalberiaApplication.getInstance().getComponent();

        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (isOpen) {
                    // currentStep is set by a page; it is dereferenced without a null check, so a
                    // page must assign it before the keyboard changes.
                    currentStep.focusInput();
                } else {
                    currentStep.resetMargin();
                }
            }
        });
    }

    /**
     * Click handler that advances from the current page.
     *
     * @param view the view
     */
    public void onNext(View view) {
        OnboardPage page = pages.get(currentPage);
        page.completed = false;
        advanceFromPage(page);
    }

    /**
     * Called to mark the current onboarding page complete and advance forward
     */
    public void completePageAndNext() {
        // Unlike onNext, this skips validation and records the page as completed, which is later
        // passed to saveInput.
        OnboardPage page = pages.get(currentPage);
        page.completed = true;
        if ((pages.size() - 1) == currentPage) {
            onOnboardingComplete();
        } else {
            showPage(++currentPage, true);
        }
    }

    public void createDots() {
        dots = new ArrayList<>();
        LinearLayout dotsLayout = findViewById(R.id.dots);

        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(this);
            // Every dot starts active; updateDots sets the real states on the first showPage.
            dot.setImageDrawable(getResources().getDrawable(R.drawable.active));
            dot.setPadding(10, 10, 10, 10);

            dotsLayout.addView(dot, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            dots.add(dot);
        }
    }

    public OnboardStep currentStep;
}
