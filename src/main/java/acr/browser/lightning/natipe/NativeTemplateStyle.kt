/*
 * Builder.build returns a style with no settings, which TemplateView.setStyles ignores.
 */
package acr.browser.lightning.natipe

/**
 * The look of a TemplateView. The app only builds it with the defaults.
 */
class NativeTemplateStyle {
    class Builder {
        fun build() = NativeTemplateStyle()
    }
}
