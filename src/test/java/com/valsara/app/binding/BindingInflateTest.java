package com.valsara.app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;

import androidx.databinding.DataBindingUtil;

import com.galberia.store.StoreHours;
import com.google.gson.Gson;
import com.valsara.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingInflateTest {

    private LayoutInflater inflater() {
        return LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar));
    }

    @Test
    public void screenWithIncludeBindsItsNavBarAndViews() {
        InviteFriendsBinding binding = DataBindingUtil.inflate(inflater(), R.layout.fragment_invite_friends, null, false);

        assertTrue(binding instanceof InviteFriendsBindingImpl);
        assertNotNull(binding.navBar);
        assertSame(binding.getRoot(), binding.navBar.getRoot().getParent());
        assertNotNull(binding.navBar.title);
        assertNotNull(binding.inviteCodeText);
        assertNotNull(binding.inviteFriendsSubmitButton);
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
    }

    @Test
    public void cellVariableSetByIdIsWrittenToItsViews() {
        StoreTimeCellBinding binding = DataBindingUtil.inflate(inflater(), R.layout.store_time_cell, null, false);
        StoreHours hours = new Gson().fromJson("{\"day\":\"Mon-Fri\",\"start_time\":\"9am\",\"end_time\":\"5pm\"}", StoreHours.class);

        assertTrue(binding.setVariable(13, hours));
        binding.setOpen(false);
        binding.executePendingBindings();

        assertEquals("Mon-Fri", binding.dayText.getText().toString());
        assertEquals("9am TO 5pm", binding.hoursText.getText().toString());
        assertEquals(0.22f, binding.getRoot().getAlpha(), 0.001f);
    }
}
