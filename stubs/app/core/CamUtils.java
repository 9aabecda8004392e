// Stand-in for androidx.core.content.res.CamUtils, which androidx.core keeps package-private: the
// three members that ColorAppearanceModel reads (the D65 white point, the XYZ-to-CAM16 RGB matrix and
// the L*-to-Y luminance function), with the same values and formula.
package app.core;

final class CamUtils {
    // sRGB specification has D65 whitepoint - Stokes, Anderson, Chandrasekar, Motta - A Standard
    // Default Color Space for the Internet: sRGB, 1996
    static final float[] WHITE_POINT_D65 = {95.047f, 100.0f, 108.883f};

    // Transforms XYZ color space coordinates to 'cone'/'RGB' responses in CAM16.
    static final float[][] XYZ_TO_CAM16RGB = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}
    };

    private CamUtils() {
    }

    /**
     * Converts an L* value to a Y value (relative luminance, 0..100).
     */
    static float yFromLStar(float lstar) {
        float ke = 8.0f;
        if (lstar > ke) {
            return (float) Math.pow((lstar + 16.0) / 116.0, 3) * 100f;
        } else {
            return lstar / (24389f / 27f) * 100f;
        }
    }
}
