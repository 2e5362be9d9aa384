// Stand-in for Mojang's com.mojang.logging.LogUtils.
package com.mojang.logging;

public class LogUtils {
}
