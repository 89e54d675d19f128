package unnamed;

/**
 * Shows one loaded ad and tells its show callback.
 */
public abstract class AdPresenter {
    public AdShowCallback showCallback;

    public void setShowCallback(AdShowCallback showCallback) {
        this.showCallback = showCallback;
    }

    public abstract void present();
}
