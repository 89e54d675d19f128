package com.xiang.yun.component.views.style;

/**
 * Stand-in for the ad SDK's factory of native ad styles (no line here calls it).
 */
public interface INativeAdRenderFactory {
}
