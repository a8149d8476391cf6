package com.dradavo.instashop.tabBar.event

/**
 * Posted on the application's event bus after an order is submitted, so the tab bar updates itself.
 */
class UpdateTabBarEvent
