package common.ads;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Plain ad stand-in: no ad network is reached. Interstitials call back at once, banners stay
 * empty.
 */
public class AdManager {

    public interface AdListener {
        void onAdFinished();
    }

    public interface AdCallback {
        void onComplete();
    }

    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void loadInterstitial(Activity activity) {
    }

    public void showBanner(Activity activity, LinearLayout container) {
    }

    public void showInterstitial(Activity activity, AdListener listener) {
        listener.onAdFinished();
    }

    public void showInterstitial(Activity activity, AdCallback callback) {
        callback.onComplete();
    }
}
