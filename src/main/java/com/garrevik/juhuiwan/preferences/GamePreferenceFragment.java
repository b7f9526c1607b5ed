/*
 * Shows three on/off switches for sound, photo and push settings and keeps them in sync with an
 * injected GamePreference. The constructor fills mPreference through a Dagger component built on
 * the application's component. onCreateView binds the layout and seeds each switch from the stored
 * value, and each switch change is written straight back to the preference. The close button hands
 * control to the activity's back handling.
 */
package com.garrevik.juhuiwan.preferences;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.gamecenter.di.components.DaggerGamePreferenceFragmentComponents;
import com.garrevik.juhuiwan.gamecenter.di.components.GamePreferenceFragmentComponents;

import javax.inject.Inject;

public class GamePreferenceFragment extends Fragment {
    @Inject GamePreference mPreference;
    @Bind(R.id.sound_toggle) SwitchButton mSoundToggle;
    @Bind(R.id.photo_toggle) SwitchButton mPhotoToggle;
    @Bind(R.id.push_toggle) SwitchButton mPushToggle;

    /**
     * Injection happens at construction, so the application instance and its component must exist
     * before the fragment is created.
     */
    public GamePreferenceFragment() {
        // 注入
        GamePreferenceFragmentComponents components = DaggerGamePreferenceFragmentComponents.builder()
                .appComponent(JHWApplication.getInstance().getAppComponent())
                .build();
        components.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_preference, container, false);
        // Binding must come before the setChecked calls, since it assigns the toggle fields.
        ButterKnife.bind(this, rootView);

        // The listeners are attached by binding, so a setChecked that changes a switch's state
        // also writes that same value back to the preference.
        mSoundToggle.setChecked(mPreference.isEnableSound(true));
        mPhotoToggle.setChecked(mPreference.isEnablePhoto(true));
        mPushToggle.setChecked(mPreference.isEnablePush(true));

        return rootView;
    }

    @OnCheckedChanged(R.id.sound_toggle)
    void onSoundToggle(CompoundButton buttonView, boolean isChecked) {
        mPreference.setSoundEnable(isChecked);
    }

    @OnCheckedChanged(R.id.photo_toggle)
    void onPhotoToggle(CompoundButton buttonView, boolean isChecked) {
        mPreference.setPhotoEnable(isChecked);
    }

    @OnCheckedChanged(R.id.push_toggle)
    void onPushToggle(CompoundButton buttonView, boolean isChecked) {
        mPreference.setPushEnable(isChecked);
    }

    @OnClick(R.id.close_btn)
    void onBack(View view) {
        // This relies on the fragment being attached, since getActivity is null otherwise.
        getActivity().onBackPressed();
    }
}
