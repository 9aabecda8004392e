/*
 * Computes one fixed set of color appearance viewing conditions when the class loads and keeps
 * them in final fields. The static block maps the D65 white point through the CAM16 RGB matrix and
 * derives the adaptation degree, the luminance adaptation factor and the induction factors from a
 * background of L* 50. It then passes the results to the constructor, which only stores them.
 */
package app.core;

public final class ColorAppearanceModel {

    /**
     * Built once in the static block below and the only instance this class creates.
     */
    public static final ColorAppearanceModel DEFAULT;

    public final float backgroundRatio;
    /**
     * Holds aw, which is the weighted cone response sum already multiplied by brightnessInducer,
     * not the raw sum.
     */
    public final float achromaticResponse;   // aw
    public final float brightnessInducer;   // nbb
    public final float chromaticInducer;   // ncb
    public final float surround;  // c
    public final float colorfulnessInducer; // nc
    /**
     * Per-channel adaptation multipliers; the constructor stores the array as passed, so its
     * elements stay writable even though the field is final.
     */
    public final float[] rgbFactors;        // d_rgb
    public final float fl;
    public final float flRoot;
    public final float z;

    // Precomputes the default instance from the white point and the conversion matrix.
    static {
        final float[] environment = CamUtils.WHITE_POINT_D65;
        // 63.66197723675813 is 200/π, so this is the luminance of L* 50 times 2/π.
        final float adaptingLuminance = (float) (CamUtils.yFromLStar(50.0f) * 63.66197723675813 / 100.0);
        final float[][] xyz = CamUtils.XYZ_TO_CAM16RGB;
        // Each channel is one matrix row dotted with the white point, giving the white point in
        // the matrix's RGB space.
        final float r = environment[0] * xyz[0][0] + environment[1] * xyz[0][1]
                + environment[2] * xyz[0][2];
        final float g = environment[0] * xyz[1][0] + environment[1] * xyz[1][1]
                + environment[2] * xyz[1][2];
        final float b = environment[0] * xyz[2][0] + environment[1] * xyz[2][1]
                + environment[2] * xyz[2][2];
        // The condition compares two constants and is always true, so surround is always 0.69.
        final float surround = 1.0f >= 0.9 ? 0.69f : 0.655f;
        final float d_raw = (1.0f - (float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f) * 0.2777778f) * 1.0f;
        // Clamps the degree of adaptation d to the range 0 to 1.
        final float d = (d_raw > 1.0) ? 1.0f : (d_raw < 0.0 ? 0f : d_raw);
        // With d = 1 a channel's factor is 100 divided by that channel's white response; with d =
        // 0 it is 1, leaving the channel unscaled.
        final float d_r = 100.0f / r * d + 1.0f - d;
        final float d_g = 100.0f / g * d + 1.0f - d;
        final float d_b = 100.0f / b * d + 1.0f - d;
        float[] d_rgb = new float[]{d_r, d_g, d_b};
        // k shrinks as luminance grows, so the k4 term dominates fl at low luminance and the
        // cube-root term dominates at high luminance.
        final float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
        final float k4 = k * k * k * k;
        final float k4F = 1.0f - k4;
        final float fl = (k4 * adaptingLuminance)
                + (0.1f * k4F * k4F * (float) Math.cbrt(5.0 * adaptingLuminance));
        final float backgroundRatio = CamUtils.yFromLStar(50.0f) / environment[1];
        final float z = (float) Math.sqrt(backgroundRatio) + 1.48f;
        final float nbb = 0.725f / (float) Math.pow(backgroundRatio, 0.2);
        // ncb reuses nbb, so both inducers are equal.
        final float ncb = nbb;
        final float[] rgbAdapted = new float[]{
                (float) Math.pow(d_rgb[0] * fl * r / 100.0, 0.42),
                (float) Math.pow(d_rgb[1] * fl * g / 100.0, 0.42),
                (float) Math.pow(d_rgb[2] * fl * b / 100.0, 0.42)
        };
        // x / (x + 27.13) stays below 1 for non-negative x, so each compressed response stays
        // below 400.
        final float[] rgbResponse = new float[]{
                400.0f * rgbAdapted[0] / (rgbAdapted[0] + 27.13f),
                400.0f * rgbAdapted[1] / (rgbAdapted[1] + 27.13f),
                400.0f * rgbAdapted[2] / (rgbAdapted[2] + 27.13f)
        };
        final float achromaticResponse = rgbResponse[0] * 2.0f + rgbResponse[1] + rgbResponse[2] * 0.05f;
        final float aw = nbb * achromaticResponse;
        final float nc = 1.0f;
        DEFAULT = new ColorAppearanceModel(/*backgroundRatio=*/backgroundRatio, /*achromaticResponse=*/aw,
                /*brightnessInducer=*/nbb, /*chromaticInducer=*/ncb, /*surround=*/surround, /*colorfulnessInducer=*/nc,
                /*rgbFactors=*/d_rgb, /*fl=*/fl, /*flRoot=*/(float) Math.pow(fl, 0.25), /*z=*/ z);
    }

    /**
     * Stores every argument unchecked, so other instances need consistent derived values, for
     * example flRoot equal to fl to the 0.25 power.
     */
    public ColorAppearanceModel(float backgroundRatio,
                                float achromaticResponse,
                                float brightnessInducer, float chromaticInducer,
                                float surround, float colorfulnessInducer,
                                float[] rgbFactors, float fl,
                                float flRoot, float z) {
        this.backgroundRatio = backgroundRatio;
        this.achromaticResponse = achromaticResponse;
        this.brightnessInducer = brightnessInducer;
        this.chromaticInducer = chromaticInducer;
        this.surround = surround;
        this.colorfulnessInducer = colorfulnessInducer;
        this.rgbFactors = rgbFactors;
        this.fl = fl;
        this.flRoot = flRoot;
        this.z = z;
    }


}
