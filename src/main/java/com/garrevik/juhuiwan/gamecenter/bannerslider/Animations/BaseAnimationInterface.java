/*
 * Callback contract for a two-view slide animation, with hooks on the leaving and the entering
 * view.
 */
package com.garrevik.juhuiwan.gamecenter.bannerslider.Animations;

import android.view.View;

public interface BaseAnimationInterface {
    void onPrepareCurrentItemLeaveScreen(View v);

    void onPrepareNextItemShowInScreen(View v);

    void onCurrentItemDisappear(View v);

    void onNextItemAppear(View v);
}
