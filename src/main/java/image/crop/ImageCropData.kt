/*
 * Pairs a cropped bitmap with the rectangle it covered in the source image.
 */
package image.crop

import android.graphics.Bitmap
import android.graphics.Rect

data class ImageCropData(val crop : Bitmap,val rectInSource:Rect)
