// Stand-in for the NetEase UI kit's start-up initializer type (the kit is not served).
package com.netease.yunxin.kit.corekit.startup;

public interface Initializer<T> {
}
