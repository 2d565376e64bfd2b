package com.philips.cl.di.figaro.utils.imagedownloader;

/**
 * The kinds of rendering images, each with its numeric value.
 */
public enum RenderingImageEnum {

    /**
     * Values 0 to 5 are the rendering layers that BitMapDownloaderUtil requests in a given size.
     * Constant names become cached file names, so renaming one orphans files already saved.
     */
    Stubble(0),
    Coat5_Lighting(1),
    Coat4_Mutations(2),
    Coat3_Light(3),
    Coat2_Dark(4),
    Coat1_Darkest(5),
    Icon(6),
    Dashboard_Image(7),
    Light_Layer(8),
    Noice_Layer(9);

    final int value;

    /**
     * Instantiates a new rendering images enum.
     *
     * @param value the value
     */
    RenderingImageEnum(int value) {
        this.value = value;
    }

    /**
     * Value of.
     *
     * @param value the value
     * @return the rendering image enum, or null if no constant has this value
     */
    public static RenderingImageEnum valueOf(int value) {
        // This is a linear search over all constants; an unmatched value gives null.
        RenderingImageEnum[] renderingImages = values();
        for (int i = 0; i < renderingImages.length; i++) {
            if (renderingImages[i].value == value) {
                return renderingImages[i];
            }
        }
        return null;
    }
}
