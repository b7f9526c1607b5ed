/*
 * Plays a guided walkthrough of the undercover game as chains of view animations across stacked
 * panels, and moves to the next panel when the user taps the next button. onCreate binds every
 * view, wires the click listeners and starts the first slide. Each animation gets a listener
 * object built with this activity; those objects hold the reference they need to call the
 * non-private, package-level methods, since nothing in this class calls those methods itself. The
 * field step holds which message the next tap sends to handler, and handleMessage uses msg.what to
 * swap panels. Skip and back both end the activity.
 */
package com.garrevik.juhuiwan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.juhuiwan.a.Rotate3dAnimation;
import com.garrevik.juhuiwan.util.AppConfig;
import com.garrevik.juhuiwan.d.Navigator;
import com.umeng.analytics.MobclickAgent;

/**
 * 卧底游戏引导页
 */
public class SpyGuideActivity extends BaseActivity implements
                View.OnClickListener, com.garrevik.juhuiwan.listener.DeleteCallback {

        /**
         * Package-private views such as this one, and the package-private step field, can also be
         * read or changed from elsewhere in the package, not just by this class.
         */
        RelativeLayout guideHorizontal;
        private RelativeLayout guideHsv;
        private RelativeLayout guideRole;
        private RelativeLayout roleWord;
        private LinearLayout descriptionLayout;
        private RelativeLayout voteSpy;
        private RelativeLayout surpriseWords;
        private RelativeLayout spyResult;
        
        RelativeLayout roleBack;
        RelativeLayout roleFront;

        ImageView guideHand;

        ImageView spyCateSchool;

        private ImageView spyWordsOne;
        private ImageView spyWordsTwo;
        private ImageView spyWordsThree;
        private ImageView spyWordsFour;
        private ImageView spyWordsFive;

        private ImageView spyImgOne;
        private ImageView spyImgTwo;
        private ImageView spyImgThree;
        private ImageView spyImgFour;
        private ImageView spyImgFive;

        ImageView roleOne;
        ImageView roleTwo;
        ImageView roleThree;
        ImageView roleFour;
        ImageView roleFive;

        TextView roleCi;

        private ImageView redRound;

        ImageView imageOne;

        TextView roleWords;

        private ImageView hand1;
        private ImageView hand2;
        private ImageView hand4;
        private ImageView hand5;

        ImageView spySurprise;
        private ImageView spySurpriseMark;

        private ImageView resultRound;

        TextView numCate;

        TextView transferWords;

        private ImageView spyGuideNext;
        private ImageView spyGuideIgnores;

        private RelativeLayout numSettingLayout;

        /**
         * Holds the message code that the next-button tap sends. Inside this class it is only ever
         * set to 1 (at start), 31 (cases 1 and 3) and 6 (startVoteSequence). Cases 0, 3, 4 and 5
         * of handleMessage run only when this field is written from elsewhere in the package.
         */
        int step = 1;

        /**
         * Pixel distances are fixed when the activity object is built, before onCreate runs, by
         * scaling dp by AppConfig.density. For example, a density of 2 gives 700 px here and 270
         * px for handDistance.
         */
        private int slideDistance = (int) (350 * AppConfig.density);
        private int handDistance = (int) (135 * AppConfig.density);
        /**
         * All of these times are in milliseconds. slideDelay is used as a start offset, not as a
         * duration, so it adds 300 ms before a 1000 ms slide.
         */
        private int slideDelay = 300;
        private int fadeDuration = 300;
        private int scaleDuration = 300;
        private int descriptionFadeDuration = 2500;
        private int slideDuration = 600;
        /**
         * The word badges scale up to 110% of their size. Their fill-after is off, so once the
         * animation ends the view drops back to 100%, which gives a small overshoot at the end.
         */
        private float scaleFactor = 1.1f;
        private int roleSlideDistance = (int) (135 * AppConfig.density);

        private int longDuration = 3500;

        /**
         * These are the end offsets of the role-card slides. slideRoleTwo and slideRoleThree
         * negate the X value, and slideRoleFive negates a value that is already negative. At
         * density 1, role two therefore ends at (-150, -25) and role five ends at (+150, -25).
         */
        private int roleTwoX = (int) (150 * AppConfig.density);
        private int roleTwoY = (int) (-25 * AppConfig.density);
        private int roleThreeX = (int) (100 * AppConfig.density);
        private int roleThreeY = (int) (50 * AppConfig.density);
        private int roleFourY = (int) (125 * AppConfig.density);
        private int roleFiveX = (int) (-150 * AppConfig.density);
        private int roleFiveY = (int) (-25 * AppConfig.density);

        /**
         * The vote hands start this far from their final place: hands one, two and four start this
         * far to the right, and hand five starts this far below.
         */
        private int handStartX = (int) (150 * AppConfig.density);
        private int handStartY = (int) (150 * AppConfig.density);
        /**
         * This is the delay step between vote hands. Hand four starts at 0 ms, hand one at 125 ms,
         * and hands two and five at 250 ms.
         */
        private int handStagger = 125;

        private Handler handler = new BaseActivity.ActivityHandler(this);

        // 按引导步骤切换画面
        @Override
        public void handleMessage(Message msg) {
                // Cases 1 and 3 both open the role panel and set step to 31. Only case 3 hides the
                // buttons and resets the transfer text, while only case 1 hides the horizontal
                // guide. Case 31 leaves step unchanged, so every later tap flips the card again.
                switch (msg.what) {
                case 0:
                        // Message 0 hands control to Navigator with this activity's context.
                        // Whatever follows is decided there.
                        Navigator.navigate(context);
                        break;
                case 1:
                        guideHorizontal.setVisibility(View.INVISIBLE);
                        numSettingLayout.setVisibility(View.INVISIBLE);
                        guideRole.setVisibility(View.VISIBLE);
                        step = 31;
                        break;
                case 31:
                        flipRoleCard();
                        break;
                case 3:
                        hideNextButtons();
                        numSettingLayout.setVisibility(View.INVISIBLE);
                        guideRole.setVisibility(View.VISIBLE);
                        transferWords.setText(getResources().getString(
                                        R.string.spy_guide_role_one));
                        step = 31;
                        break;
                case 4:
                        hideNextButtons();
                        guideRole.setVisibility(View.GONE);
                        roleWord.setVisibility(View.VISIBLE);
                        fadeInDescription();
                        break;
                case 5:
                        hideNextButtons();
                        // Stops any description fade still running before its panel is hidden, so
                        // that fade does not keep playing on a view that is no longer shown.
                        descriptionLayout.clearAnimation();
                        roleWord.setVisibility(View.INVISIBLE);
                        voteSpy.setVisibility(View.VISIBLE);
                        // startVoteSequence also sets step to 6, so the next tap after this panel
                        // shows the result panel.
                        startVoteSequence();
                        break;
                case 6:
                        hideNextButtons();
                        voteSpy.setVisibility(View.INVISIBLE);
                        spyResult.setVisibility(View.VISIBLE);
                        // The result panel fades in while its round image spins. Both animations
                        // start together on different views.
                        spyResult.startAnimation(AnimationUtils.loadAnimation(context,
                                        R.anim.fade_in));
                        spinResultRound();
                        break;
                default:
                        break;
                }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                // Assigned before super.onCreate, so the value is already in place while the base
                // class's onCreate runs.
                layoutId = R.layout.spy_guide;
                super.onCreate(savedInstanceState);

                numSettingLayout = (RelativeLayout) findViewById(R.id.num_setting);

                guideHorizontal = (RelativeLayout) findViewById(R.id.guide_horizontal);
                // Draws the horizontal guide above its sibling views, so the slides that come
                // first are not covered by the later panels stacked in the same layout.
                guideHorizontal.bringToFront();
                guideHsv = (RelativeLayout) guideHorizontal.findViewById(R.id.guide_hsv);
                guideHand = (ImageView) guideHorizontal.findViewById(R.id.guide_hand);
                spyCateSchool = (ImageView) guideHorizontal.findViewById(R.id.spy_cate_school);
                spyWordsOne = (ImageView) findViewById(R.id.spy_words_one);
                spyWordsTwo = (ImageView) findViewById(R.id.spy_words_two);
                spyWordsThree = (ImageView) findViewById(R.id.spy_words_three);
                spyWordsFour = (ImageView) findViewById(R.id.spy_words_four);
                spyWordsFive = (ImageView) findViewById(R.id.spy_words_five);
                spyImgOne = (ImageView) findViewById(R.id.spy_img_one);
                spyImgTwo = (ImageView) findViewById(R.id.spy_img_two);
                spyImgThree = (ImageView) findViewById(R.id.spy_img_three);
                spyImgFour = (ImageView) findViewById(R.id.spy_img_four);
                spyImgFive = (ImageView) findViewById(R.id.spy_img_five);

                guideRole = (RelativeLayout) findViewById(R.id.guide_role);
                transferWords = (TextView) guideRole.findViewById(R.id.transfer_words);
                roleBack = (RelativeLayout) guideRole.findViewById(R.id.role_back);
                // Looked up from the whole activity rather than from guideRole, unlike the other
                // role views. It is the only role view that reacts to taps.
                roleFront = (RelativeLayout) findViewById(R.id.role_front);
                roleFront.setOnClickListener(this);
                roleOne = (ImageView) guideRole.findViewById(R.id.role_one);
                roleTwo = (ImageView) guideRole.findViewById(R.id.role_two);
                roleThree = (ImageView) guideRole.findViewById(R.id.role_three);
                roleFour = (ImageView) guideRole.findViewById(R.id.role_four);
                roleFive = (ImageView) guideRole.findViewById(R.id.role_five);
                roleCi = (TextView) guideRole.findViewById(R.id.role_ci);
                redRound = (ImageView) guideRole.findViewById(R.id.red_round);

                roleWord = (RelativeLayout) findViewById(R.id.role_word);
                descriptionLayout = (LinearLayout) roleWord.findViewById(R.id.description);
                imageOne = (ImageView) roleWord.findViewById(R.id.image_one);
                roleWords = (TextView) roleWord.findViewById(R.id.role_words);

                voteSpy = (RelativeLayout) findViewById(R.id.vote_spy);
                hand1 = (ImageView) voteSpy.findViewById(R.id.hand_1);
                hand2 = (ImageView) voteSpy.findViewById(R.id.hand_2);
                hand4 = (ImageView) voteSpy.findViewById(R.id.hand_4);
                hand5 = (ImageView) voteSpy.findViewById(R.id.hand_5);
                spySurprise = (ImageView) findViewById(R.id.spy_surprise);
                // The mark and the surprise words are looked up inside voteSpy, but spySurprise is
                // looked up from the whole activity.
                spySurpriseMark = (ImageView) voteSpy.findViewById(R.id.spy_surprise_m);
                surpriseWords = (RelativeLayout) voteSpy.findViewById(R.id.surprise_words);

                spyResult = (RelativeLayout) findViewById(R.id.spy_result);
                resultRound = (ImageView) findViewById(R.id.result_round);

                spyGuideNext = (ImageView) findViewById(R.id.spy_guide_next);
                spyGuideNext.setOnClickListener(this);
                spyGuideIgnores = (ImageView) findViewById(R.id.spy_guide_ignores);
                spyGuideIgnores.setOnClickListener(this);

                numCate = (TextView) findViewById(R.id.num_cate);

                // 滑入游戏进行条
                slideInGuideBar();

        }

        /**
         * 从上方向下滑入游戏进行条
         */
        private void slideInGuideBar() {
                // The bar starts slideDistance pixels above its laid-out place and eases down to
                // rest over one second. Fill-after keeps it at rest once the animation ends.
                TranslateAnimation inAnim = new TranslateAnimation(0, 0, -slideDistance, 0);// 初始在上面
                inAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                inAnim.setDuration(1000);
                inAnim.setFillAfter(true);
                inAnim.setAnimationListener(new GuideBarSlideInListener(this));
                guideHsv.startAnimation(inAnim);

        }

        /**
         * Nothing in this class calls this method. The hand is made visible first and then eases
         * handDistance pixels to the right. Fill-after holds it there for slideHandBack, whose
         * start matches this end point.
         */
        final void slideHandIn() {
                TranslateAnimation handInAnim = new TranslateAnimation(0, handDistance, 0, 0);
                handInAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                handInAnim.setDuration(1000);
                handInAnim.setFillAfter(true);
                handInAnim.setAnimationListener(new HandSlideInListener(this));
                guideHand.setVisibility(View.VISIBLE);
                guideHand.startAnimation(handInAnim);
        }

        final void slideHandBack() {
                // This reverses slideHandIn, starting from handDistance and returning to 0, after
                // a 300 ms start offset. The whole move takes 1.3 s.
                TranslateAnimation handBackAnim = new TranslateAnimation(handDistance, 0, 0, 0);
                handBackAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                handBackAnim.setDuration(1000);
                handBackAnim.setFillAfter(true);
                handBackAnim.setStartOffset(slideDelay);
                handBackAnim.setAnimationListener(new HandSlideBackListener(this));
                guideHand.startAnimation(handBackAnim);
        }

        final void slideGuideOut() {
                // One animation instance is started on both the bar and the hand, so both rise
                // slideDistance pixels together with the same 300 ms offset and one attached
                // listener.
                TranslateAnimation outAnim = new TranslateAnimation(0, 0, 0, -slideDistance);
                outAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                outAnim.setStartOffset(slideDelay);
                outAnim.setDuration(1000);
                outAnim.setFillAfter(true);
                outAnim.setAnimationListener(new GuideSlideOutListener(this));
                guideHsv.startAnimation(outAnim);
                guideHand.startAnimation(outAnim);
        }

        final void showImgOne() {
                // The loaded fade_in resource has its duration overridden to fadeDuration.
                // Selection is set before the fade, so the image fades in already showing its
                // selected state.
                Animation fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                fadeInAnim.setDuration(fadeDuration);
                fadeInAnim.setAnimationListener(new ImgOneFadeListener(this));
                spyImgOne.setSelected(true);
                spyImgOne.startAnimation(fadeInAnim);
        }

        final void popWordOne() {
                // Grows the badge from nothing to 110%, with the pivot at the horizontal center of
                // its bottom edge, so it rises out of its base. The view is made visible first,
                // because an invisible view would not show the animation.
                ScaleAnimation scaleAnim = new ScaleAnimation(0, scaleFactor, 0, scaleFactor,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
                scaleAnim.setDuration(scaleDuration);
                scaleAnim.setFillAfter(false);
                scaleAnim.setAnimationListener(new WordOneScaleListener(this));
                spyWordsOne.setVisibility(View.VISIBLE);
                spyWordsOne.startAnimation(scaleAnim);
        }

        final void showImgTwo() {
                // Same pattern as showImgOne, but for the second image. Each of the five image and
                // word pairs uses its own listener class, which fixes which step of the chain
                // comes next.
                Animation fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                fadeInAnim.setDuration(fadeDuration);
                fadeInAnim.setAnimationListener(new ImgTwoFadeListener(this));
                spyImgTwo.setSelected(true);
                spyImgTwo.startAnimation(fadeInAnim);
        }

        final void popWordTwo() {
                // Same bottom-center pop as popWordOne, but on the second badge and with its own
                // listener.
                ScaleAnimation scaleAnim = new ScaleAnimation(0, scaleFactor, 0, scaleFactor,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
                scaleAnim.setDuration(scaleDuration);
                scaleAnim.setFillAfter(false);
                scaleAnim.setAnimationListener(new WordTwoScaleListener(this));
                spyWordsTwo.setVisibility(View.VISIBLE);
                spyWordsTwo.startAnimation(scaleAnim);
        }

        final void showImgThree() {
                // Third image fade in selected state. It follows the same pattern as the first
                // two.
                Animation fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                fadeInAnim.setDuration(fadeDuration);
                fadeInAnim.setAnimationListener(new ImgThreeFadeListener(this));
                spyImgThree.setSelected(true);
                spyImgThree.startAnimation(fadeInAnim);

        }

        final void popWordThree() {
                // Third badge pop. Only the listener and the target view differ from the earlier
                // pops.
                ScaleAnimation scaleAnim = new ScaleAnimation(0, scaleFactor, 0, scaleFactor,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
                scaleAnim.setDuration(scaleDuration);
                scaleAnim.setFillAfter(false);
                scaleAnim.setAnimationListener(new WordThreeScaleListener(this));
                spyWordsThree.setVisibility(View.VISIBLE);
                spyWordsThree.startAnimation(scaleAnim);

        }

        final void showImgFour() {
                // Fourth image fade. It has the same 300 ms duration and is marked selected before
                // it starts.
                Animation fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                fadeInAnim.setDuration(fadeDuration);
                fadeInAnim.setAnimationListener(new ImgFourFadeListener(this));
                spyImgFour.setSelected(true);
                spyImgFour.startAnimation(fadeInAnim);

        }

        final void popWordFour() {
                // Fourth badge pop with the same pivot and 110% peak.
                ScaleAnimation scaleAnim = new ScaleAnimation(0, scaleFactor, 0, scaleFactor,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
                scaleAnim.setDuration(scaleDuration);
                scaleAnim.setFillAfter(false);
                scaleAnim.setAnimationListener(new WordFourScaleListener(this));
                spyWordsFour.setVisibility(View.VISIBLE);
                spyWordsFour.startAnimation(scaleAnim);

        }

        final void showImgFive() {
                // Fifth and last image fade in this set.
                Animation fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                fadeInAnim.setDuration(fadeDuration);
                fadeInAnim.setAnimationListener(new ImgFiveFadeListener(this));
                spyImgFive.setSelected(true);
                spyImgFive.startAnimation(fadeInAnim);

        }

        final void popWordFive() {
                // Fifth badge pop. Its listener decides what happens after the word row is
                // complete.
                ScaleAnimation scaleAnim = new ScaleAnimation(0, scaleFactor, 0, scaleFactor,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
                scaleAnim.setDuration(scaleDuration);
                scaleAnim.setFillAfter(false);
                scaleAnim.setAnimationListener(new WordFiveScaleListener(this));
                spyWordsFive.setVisibility(View.VISIBLE);
                spyWordsFive.startAnimation(scaleAnim);

        }

        final void fadeInRoleCi() {
                // This fade has no listener, so it ends nothing in the chain. It stretches fade_in
                // to 3.5 s so it can run alongside the role slides.
                Animation fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                fadeInAnim.setDuration(longDuration);
                roleCi.startAnimation(fadeInAnim);

        }

        final void slideRoleOne() {
                // Role one moves straight up by roleSlideDistance over 3.5 s and stays there. It
                // is the only role slide that uses roleSlideDistance.
                TranslateAnimation oneAnim = new TranslateAnimation(0, 0, 0, -roleSlideDistance);
                oneAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                oneAnim.setDuration(longDuration);
                oneAnim.setFillAfter(true);
                oneAnim.setAnimationListener(new RoleOneSlideListener(this));
                roleOne.startAnimation(oneAnim);
        }

        final void slideRoleTwo() {
                // The negated X moves role two to the left. roleTwoY is negative, so it also moves
                // up. At density 2 the end point is (-300, -50) px.
                TranslateAnimation twoAnim = new TranslateAnimation(0, -roleTwoX, 0, roleTwoY);
                twoAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                twoAnim.setDuration(longDuration);
                twoAnim.setFillAfter(true);
                twoAnim.setAnimationListener(new RoleTwoSlideListener(this));
                roleTwo.startAnimation(twoAnim);
        }

        final void slideRoleThree() {
                // Role three ends to the left and below its start, at (-100, +50) dp.
                TranslateAnimation threeAnim = new TranslateAnimation(0, -roleThreeX, 0, roleThreeY);
                threeAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                threeAnim.setDuration(longDuration);
                threeAnim.setFillAfter(true);
                threeAnim.setAnimationListener(new RoleThreeSlideListener(this));

                roleThree.startAnimation(threeAnim);
        }

        final void spinRedRound() {
                // The rotation comes entirely from the tween_three_times resource. Only a listener
                // is added here.
                Animation spinAnim = AnimationUtils.loadAnimation(context, R.anim.tween_three_times);
                spinAnim.setAnimationListener(new RedRoundSpinListener(this));
                redRound.startAnimation(spinAnim);
        }

        final void spinRedRoundDelayed() {
                // Loads a fresh copy of the same resource, with a 500 ms start offset and a
                // different listener. Starting it replaces any animation already running on
                // redRound.
                Animation spinAnim = AnimationUtils.loadAnimation(context, R.anim.tween_three_times);
                spinAnim.setStartOffset(500);
                spinAnim.setAnimationListener(new RedRoundSpinDelayedListener(this));
                redRound.startAnimation(spinAnim);
        }

        final void slideRoleFour() {
                // Role four only moves down, by roleFourY, and has no X offset.
                TranslateAnimation fourAnim = new TranslateAnimation(0, 0, 0, roleFourY);
                fourAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                fourAnim.setDuration(longDuration);
                fourAnim.setFillAfter(true);
                fourAnim.setAnimationListener(new RoleFourSlideListener(this));
                roleFour.startAnimation(fourAnim);

        }

        final void slideRoleFive() {
                // Negating the negative roleFiveX moves role five to the right, mirroring role
                // two's leftward slide. At density 1 it ends at (+150, -25).
                TranslateAnimation fiveAnim = new TranslateAnimation(0, -roleFiveX, 0, roleFiveY);
                fiveAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                fiveAnim.setDuration(longDuration);
                fiveAnim.setFillAfter(true);
                fiveAnim.setAnimationListener(new RoleFiveSlideListener(this));
                roleFive.startAnimation(fiveAnim);

        }

        private void fadeInDescription() {
                // The same 2.5 s fade runs again on descriptionLayout, and each variant attaches a
                // different listener. Restarting the fade on the same view replaces the previous
                // one, so these calls must come one after another, not overlap.
                Animation fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                fadeInAnim.setDuration(descriptionFadeDuration);
                fadeInAnim.setAnimationListener(new DescriptionFadeListener(this));
                descriptionLayout.startAnimation(fadeInAnim);
        }

        final void fadeInDescriptionTwo() {
                // Second description fade. Only the listener differs from the first.
                Animation fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                fadeInAnim.setDuration(descriptionFadeDuration);
                fadeInAnim.setAnimationListener(new DescriptionFadeTwoListener(this));
                descriptionLayout.startAnimation(fadeInAnim);
        }

        final void fadeInDescriptionThree() {
                // Third description fade, with the same duration and view.
                Animation fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                fadeInAnim.setDuration(descriptionFadeDuration);
                fadeInAnim.setAnimationListener(new DescriptionFadeThreeListener(this));
                descriptionLayout.startAnimation(fadeInAnim);
        }

        final void fadeInDescriptionFour() {
                // Fourth description fade.
                Animation fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                fadeInAnim.setDuration(descriptionFadeDuration);
                fadeInAnim.setAnimationListener(new DescriptionFadeFourListener(this));
                descriptionLayout.startAnimation(fadeInAnim);
        }

        final void fadeInDescriptionFive() {
                // Fifth description fade. Its listener decides what follows the description panel.
                Animation fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                fadeInAnim.setDuration(descriptionFadeDuration);
                fadeInAnim.setAnimationListener(new DescriptionFadeFiveListener(this));
                descriptionLayout.startAnimation(fadeInAnim);
        }

        private void startVoteSequence() {
                // step is set before any hand moves, so a tap during the slides already leads to
                // case 6. All four hands start at once, and their start offsets stagger them: the
                // last ends at 250 + 600 = 850 ms.
                step = 6;
                slideHandOne();
                slideHandTwo();
                slideHandFour();
                slideHandFive();
        }

        private void slideHandFive() {
                // Hand five rises from handStartY pixels below. It is the only hand with a
                // listener, and it starts at the latest offset along with hand two, so its end
                // callback arrives after every hand has settled.
                TranslateAnimation handFiveAnim = new TranslateAnimation(0, 0, handStartY, 0);
                handFiveAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                handFiveAnim.setStartOffset(handStagger * 2);
                handFiveAnim.setDuration(slideDuration);
                handFiveAnim.setFillAfter(true);
                handFiveAnim.setAnimationListener(new HandFiveSlideListener(this));

                hand5.startAnimation(handFiveAnim);
        }

        final void popSurpriseWords() {
                // The pivot is the bottom-right corner, so the words grow out of that corner over
                // 500 ms. No listener is attached, and fill-after is off, so the words settle back
                // to normal size.
                ScaleAnimation scaleAnim = new ScaleAnimation(0, scaleFactor, 0, scaleFactor,
                                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 1);
                scaleAnim.setDuration(500);
                scaleAnim.setFillAfter(false);
                surpriseWords.setVisibility(View.VISIBLE);
                surpriseWords.startAnimation(scaleAnim);
        }

        final void showSurpriseMark() {
                // The mark is made visible before its fast-tween resource starts. The listener
                // attached here receives the end of the mark's animation.
                Animation fadeInAnim = AnimationUtils.loadAnimation(context,
                                R.anim.tween_three_times_fast);
                fadeInAnim.setAnimationListener(new SurpriseMarkShowListener(this));
                spySurpriseMark.setVisibility(View.VISIBLE);
                spySurpriseMark.startAnimation(fadeInAnim);
        }

        private void spinResultRound() {
                // The spin comes from the rotate_three resource. Its listener runs when the result
                // animation ends.
                Animation spinResultAnim = AnimationUtils.loadAnimation(context,
                                R.anim.rotate_three);
                spinResultAnim.setAnimationListener(new ResultRoundSpinListener(this));
                resultRound.startAnimation(spinResultAnim);
        }

        private void slideHandTwo() {
                // Hand two slides in from the right with a 250 ms offset, the same start time as
                // hand five.
                TranslateAnimation handTwoAnim = new TranslateAnimation(handStartX, 0, 0, 0);
                handTwoAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                handTwoAnim.setStartOffset(handStagger * 2);
                handTwoAnim.setDuration(slideDuration);
                handTwoAnim.setFillAfter(true);

                hand2.startAnimation(handTwoAnim);

        }

        private void slideHandOne() {
                // Hand one starts after one stagger of 125 ms.
                TranslateAnimation handOneAnim = new TranslateAnimation(handStartX, 0, 0, 0);
                handOneAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                handOneAnim.setStartOffset(handStagger);
                handOneAnim.setDuration(slideDuration);
                handOneAnim.setFillAfter(true);
                hand1.startAnimation(handOneAnim);

        }

        private void slideHandFour() {
                // Hand four has no start offset, so it moves first.
                TranslateAnimation handFourAnim = new TranslateAnimation(handStartX, 0, 0, 0);
                handFourAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                handFourAnim.setDuration(slideDuration);
                handFourAnim.setFillAfter(true);
                hand4.startAnimation(handFourAnim);

        }

        @Override
        public void onClick(View v) {
                switch (v.getId()) {
                case R.id.spy_guide_next:
                        // Sends the current step as the message code, so the same button moves
                        // through every panel, following whatever step holds when it is tapped.
                        handler.sendEmptyMessage(step);
                        break;
                case R.id.spy_guide_ignores:
                        // Records the skip as an analytics event through MobclickAgent before the
                        // activity closes.
                        MobclickAgent.onEvent(context, "spy_jump_over");
                        finish();
                        break;
                case R.id.role_front:
                        // Tapping the card flips it directly, just as message 31 does.
                        flipRoleCard();
                        break;
                }
        }

        @Override
        public void onBackPressed() {
                // Back closes the guide through finish() instead of passing the press to the
                // superclass.
                finish();
        }

        private void flipRoleCard() {

                // The pivot is half the front view's current width and height, so the view must
                // already be laid out. Before layout both values are 0 and the pivot falls on the
                // top-left corner.
                Rotate3dAnimation rotation = new Rotate3dAnimation(0, 90, roleFront.getWidth() * 0.5f,
                                roleFront.getHeight() * 0.5f, 10.0f, false);
                rotation.setDuration(250);
                rotation.setInterpolator(new LinearInterpolator());
                rotation.setAnimationListener(new RoleFlipFrontListener(this));
                roleFront.startAnimation(rotation);

                // roleBack
                Rotate3dAnimation rotation2 = new Rotate3dAnimation(-90, 0, roleBack.getWidth()
                                * 0.5f, roleBack.getHeight() * 0.5f, -10.0f, false);
                // The back starts 250 ms later, exactly when the front's 250 ms animation ends.
                // The two halves play in sequence, and the whole flip takes 500 ms.
                rotation2.setDuration(250);
                rotation2.setInterpolator(new LinearInterpolator());
                rotation2.setStartOffset(250);
                rotation2.setAnimationListener(new RoleFlipBackListener(this));
                roleBack.startAnimation(rotation2);
        }

        /**
         * Not called in this class. INVISIBLE in hideNextButtons keeps the buttons' layout space,
         * so showing them again does not shift other views.
         */
        void showNextButtons() {
                spyGuideIgnores.setVisibility(View.VISIBLE);
                spyGuideNext.setVisibility(View.VISIBLE);
        }

        void hideNextButtons() {
                spyGuideIgnores.setVisibility(View.INVISIBLE);
                spyGuideNext.setVisibility(View.INVISIBLE);
        }

        /**
         * Required by DeleteCallback. This activity does nothing when a delete is reported.
         */
        @Override
        public void onDeleted(View v) {
                
        }
}
