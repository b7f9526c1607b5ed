/*
 * Provides a phone-style login form that checks the input locally and then passes the credentials
 * to LoginManager. The button and the keyboard's Done action both lead to attemptLogin().
 * attemptLogin() checks the username length first, then the password length, and shows a toast for
 * the first check that fails. loginHandler receives the result and closes the host activity on
 * success and on failure alike.
 */
package tv.miroro.playsdk.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.login.LoginManager;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdk.util.Logger;
import tv.miroro.playsdklib.constants.OkHttpHandler;

public class UserLoginFragment extends Fragment {
    private Context context = null;
    private EditText userNameField = null;
    private EditText passwordField = null;
    /**
     * Both outcomes only close the host activity; no error message is shown here. The guards skip
     * the finish when the fragment has no context, the activity is already finishing, or the
     * fragment is detached.
     */
    private OkHttpHandler loginHandler = new OkHttpHandler() {
        @Override
        public void onStart() {

        }

        @Override
        public void onFailure(int statusCode, String error) {
            // The cached context is cast to Activity_UserLogin, so this fragment assumes that
            // activity is its host.
            if (context == null || ((Activity_UserLogin) context).isFinishing() || getActivity() == null) {
                return;
            }
            getActivity().finish();
        }

        @Override
        public void onSuccess(JSONObject jsonResult) {
            Logger.debug("View_UserLogin", "View_UserLogin onSuccess");
            if (context == null || ((Activity_UserLogin) context).isFinishing() || getActivity() == null) {
                return;
            }
            getActivity().finish();
        }
    };

    public static UserLoginFragment newInstance() {
        UserLoginFragment fragment = new UserLoginFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        Logger.debug("View_UserLogin", "View_UserLogin onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cstv_login_layout, null);
        initViews(view);
        setLoading(false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug("View_UserLogin", "View_UserLogin onStart");
    }

    public void initViews(View rootView) {
        Logger.debug("View_UserLogin", "init() <-----");
        userNameField = (EditText) rootView.findViewById(R.id.cstv_user_name);
        passwordField = (EditText) rootView.findViewById(R.id.cstv_password);
        TextView loginButton = (TextView) rootView.findViewById(R.id.cstv_login_button);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });
        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int id, KeyEvent keyEvent) {
                // Only IME_ACTION_DONE triggers a login. Returning false leaves the event
                // unconsumed, so the editor's default handling still runs.
                if (id == EditorInfo.IME_ACTION_DONE) {
                    attemptLogin();
                }
                return false;
            }
        });
        Logger.debug("View_UserLogin", "init() ----->");
    }

    public void setLoading(boolean isLoading) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void attemptLogin() {
        // The username is trimmed before its length is checked, so surrounding spaces neither help
        // nor hurt it.
        if (!isValidUsername(userNameField.getText().toString().trim())) {
            Toast.makeText(context, R.string.cstv_um_username_info, Toast.LENGTH_SHORT).show();
        } else if (passwordField.getText().toString().length() < 6
                || passwordField.getText().toString().length() > 24) {
            Toast.makeText(context, R.string.cstv_um_password_info, Toast.LENGTH_SHORT).show();
        } else {
            // The trimmed username and the raw password are sent with loginHandler as the
            // callback. The keyboard is hidden once the request has been handed over.
            LoginManager.getInstance().login(userNameField.getText().toString().trim(), passwordField.getText().toString(), loginHandler, context);
            KasUtil.hideKeyboard(getActivity());
        }
    }

    private boolean isValidUsername(String userName) {
        // Only the length is checked, so any 11 characters pass, digits or not.
        return userName.length() == 11;
    }
}
