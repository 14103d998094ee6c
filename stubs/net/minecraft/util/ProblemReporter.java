// Stand-in for Minecraft's ProblemReporter.
package net.minecraft.util;

public enum ProblemReporter {
    DISCARDING
}
