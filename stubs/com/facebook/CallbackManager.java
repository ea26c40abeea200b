// Stand-in for CallbackManager of the Facebook Android SDK (com.facebook), which is not used here.
// Only the members the app calls: it hands an activity result to the callback registered for its
// request code.
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
