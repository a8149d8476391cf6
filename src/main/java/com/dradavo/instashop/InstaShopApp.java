package com.dradavo.instashop;

/**
 * The application class: BaseApplication's start-up, then its settings and cart repository.
 */
public class InstaShopApp extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        initApplication();
    }
}
