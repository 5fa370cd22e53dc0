/*
 * Declares a banner-specific interface that adds nothing to IWindowStatusListener.
 */
package com.valretix.platform.banner;

interface BannerWindowListener extends IWindowStatusListener {

}
