// Stand-in of vivo's union SDK, written for this project.
package com.vivo.unionsdk.open;

public class VivoConstants {
    public enum JumpType {
        FORUM
    }
}
