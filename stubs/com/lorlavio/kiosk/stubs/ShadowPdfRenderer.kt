/*
 * Stand-in, not the real thing: PdfRenderer's native PDF engine does not run under Robolectric.
 * This Robolectric shadow reads the document itself: one page for each "/Type /Page" object, sized
 * in points from that page's MediaBox (or the document's first one). Rendering draws nothing, so a
 * page shows the white fill that PdfFragment gives its bitmap. Registered in robolectric.properties.
 */
package com.lorlavio.kiosk.stubs

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import java.io.IOException
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow

@Implements(PdfRenderer::class)
class ShadowPdfRenderer {

    @RealObject
    private lateinit var real: PdfRenderer

    /** Width and height in points, one pair a page. */
    var pageSizes: List<Pair<Int, Int>> = emptyList()

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        val text = FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1)
        if (!text.startsWith("%PDF-")) throw IOException("not a PDF document")
        val box = Regex("""/MediaBox\s*\[\s*([-\d.]+)\s+([-\d.]+)\s+([-\d.]+)\s+([-\d.]+)\s*]""")
        val fallback = box.find(text)
        pageSizes = Regex("""obj\s*<<(.*?)>>\s*endobj""", RegexOption.DOT_MATCHES_ALL).findAll(text)
            .map { it.groupValues[1] }
            .filter { Regex("""/Type\s*/Page(?![a-zA-Z])""").containsMatchIn(it) }
            .map { dict ->
                val m = box.find(dict) ?: fallback ?: throw IOException("page without MediaBox")
                val (x0, y0, x1, y1) = m.destructured
                Pair((x1.toDouble() - x0.toDouble()).toInt(), (y1.toDouble() - y0.toDouble()).toInt())
            }.toList()
    }

    @Implementation
    protected fun getPageCount(): Int = pageSizes.size

    @Implementation
    protected fun openPage(index: Int): PdfRenderer.Page {
        require(index in pageSizes.indices) { "Invalid page index" }
        val constructor = PdfRenderer.Page::class.java.getDeclaredConstructor(PdfRenderer::class.java, Int::class.javaPrimitiveType)
        constructor.isAccessible = true
        return constructor.newInstance(real, index)
    }

    @Implementation
    protected fun close() {}

    @Implementation
    protected fun doClose() {}
}

@Implements(PdfRenderer.Page::class)
class ShadowPdfPage {

    private var size = Pair(0, 0)

    @Implementation
    protected fun __constructor__(renderer: PdfRenderer, index: Int) {
        size = Shadow.extract<ShadowPdfRenderer>(renderer).pageSizes[index]
    }

    @Implementation
    protected fun getWidth(): Int = size.first

    @Implementation
    protected fun getHeight(): Int = size.second

    @Implementation
    protected fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {}

    @Implementation
    protected fun close() {}

    @Implementation
    protected fun doClose() {}
}
