package com.bytedance.novel.proguard

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.SeekBar
import android.widget.TextView
import app.dialog.ReaderClient
import com.bytedance.novel.data.NovelSimpleInfo
import com.bytedance.novel.pangolin.R

/**
 * The reader menu shown on a middle tap. It moves through the chapters (progress bar, previous,
 * next), sets the theme, the font size and the page-turn mode in the client's reader config, and
 * opens the catalog. Subclasses add what happens after the catalog opens and how a chosen chapter
 * is shown.
 */
open class CatalogDialogBase(
    hostActivity: Activity,
    protected val readerClient: ReaderClient
) : ReaderMenuDialog(hostActivity) {

    private val density = hostActivity.resources.displayMetrics.density
    private var progressHidden = false
    private var progressBar: SeekBar? = null
    private var fontSizeView: TextView? = null
    val client: ReaderClient get() = readerClient
    lateinit var menuView: View
    /** The 加入书架 button, which AddBookShelfButtonBinder finds and binds. */
    var addBookshelfView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        menuView = layoutInflater.inflate(R.layout.novel_reader_menu_dialog, null)
        setContentView(menuView)
        setCanceledOnTouchOutside(true)
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        bindProgress()
        bindThemes()
        bindFontSize()
        bindTurnModes()
        findViewById<View>(R.id.reader_menu_catalog)!!.setOnClickListener { onItemClick(it) }
    }

    override fun onStart() {
        super.onStart()
        AddBookShelfButtonBinder(this).run()
        updateBookshelfButton()
    }

    /** The 加入书架 button shows while the book is not on the shelf. */
    fun updateBookshelfButton() {
        val inShelf = (readerClient.bookInfoProvider.bookData as? NovelSimpleInfo)?.inShelf == "1"
        addBookshelfView?.visibility = if (inShelf) View.GONE else View.VISIBLE
    }

    /** Shows the reading position and the font size again. */
    fun refreshMenu() {
        progressBar?.progress = currentChapterIndex()
        showFontSize()
    }

    /** Hides the chapter progress row, e.g. on a cover or other special page. */
    fun hideChapterProgress() {
        progressHidden = true
        findViewById<View>(R.id.reader_menu_progress_group)?.visibility = View.GONE
    }

    /** The catalog button was clicked: opens the catalog drawer of the reader view. */
    open fun onItemClick(view: View?) {
        ReaderViewHelper.getReaderView(readerClient)?.openCatalog()
    }

    /** A chapter was chosen on the progress row; [pages] is its index in the catalog. */
    open fun onPageChanged(pages: Int) {
    }

    private fun currentChapterIndex(): Int {
        val chapterId = readerClient.frameController.currentPage?.chapterId ?: return 0
        return readerClient.indexProvider.getChapterIndex(chapterId).coerceAtLeast(0)
    }

    private fun bindProgress() {
        if (progressHidden) {
            findViewById<View>(R.id.reader_menu_progress_group)!!.visibility = View.GONE
        }
        val count = readerClient.indexProvider.chapterCount
        val bar = findViewById<SeekBar>(R.id.reader_menu_chapter_progress)!!
        progressBar = bar
        bar.max = (count - 1).coerceAtLeast(0)
        bar.progress = currentChapterIndex()
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val index = seekBar?.progress ?: return
                if (index != currentChapterIndex()) {
                    onPageChanged(index)
                }
            }
        })
        findViewById<View>(R.id.reader_menu_prev_chapter)!!.setOnClickListener { stepChapter(-1) }
        findViewById<View>(R.id.reader_menu_next_chapter)!!.setOnClickListener { stepChapter(1) }
    }

    /** Moves one chapter back or forward; nothing happens past the first or the last one. */
    private fun stepChapter(step: Int) {
        val target = currentChapterIndex() + step
        if (target < 0 || target >= readerClient.indexProvider.chapterCount) {
            return
        }
        progressBar?.progress = target
        onPageChanged(target)
    }

    private fun bindThemes() {
        val themes = intArrayOf(
            R.id.reader_menu_theme_white, R.id.reader_menu_theme_yellow, R.id.reader_menu_theme_green,
            R.id.reader_menu_theme_blue, R.id.reader_menu_theme_black
        )
        // Themes are numbered 1 (white) to 5 (black), the order of the buttons.
        themes.forEachIndexed { i, id ->
            findViewById<View>(id)!!.setOnClickListener { setTheme(i + 1) }
        }
    }

    private fun setTheme(theme: Int) {
        val config = readerClient.readerConfig
        if (config.theme == theme) {
            return
        }
        config.theme = theme
        ReaderThemeState.INSTANCE.themeIndex = theme
        ReaderViewHelper.getReaderView(readerClient)?.updateThemeLayout()
    }

    private fun bindFontSize() {
        fontSizeView = findViewById(R.id.reader_menu_font_size)
        showFontSize()
        findViewById<View>(R.id.reader_menu_font_smaller)!!.setOnClickListener { changeFontSize(-FONT_STEP) }
        findViewById<View>(R.id.reader_menu_font_larger)!!.setOnClickListener { changeFontSize(FONT_STEP) }
    }

    private fun dp(value: Int): Int = (value * density + 0.5f).toInt()

    /** The font size is kept in pixels and shown in dp. */
    private fun showFontSize() {
        fontSizeView?.text = Math.round(readerClient.readerConfig.fontSize / density).toString()
    }

    /**
     * Changes the font size by [deltaDp] within [MIN_FONT_SIZE, MAX_FONT_SIZE] dp and lays the
     * pages out again.
     */
    private fun changeFontSize(deltaDp: Int) {
        val config = readerClient.readerConfig
        val size = (config.fontSize + dp(deltaDp)).coerceIn(dp(MIN_FONT_SIZE), dp(MAX_FONT_SIZE))
        if (size == config.fontSize) {
            return
        }
        config.fontSize = size
        showFontSize()
        ReaderViewHelper.getReaderView(readerClient)?.refreshReaderInfo()
    }

    private fun bindTurnModes() {
        val modes = mapOf(
            R.id.reader_menu_turn_simulation to NovelReaderConfig.TURN_MODE_SIMULATION,
            R.id.reader_menu_turn_sliding to NovelReaderConfig.TURN_MODE_SLIDE,
            R.id.reader_menu_turn_none to NovelReaderConfig.TURN_MODE_NONE,
            R.id.reader_menu_turn_up_down to NovelReaderConfig.TURN_MODE_SCROLL
        )
        for ((id, mode) in modes) {
            findViewById<View>(id)!!.setOnClickListener { setPageTurnMode(mode) }
        }
    }

    private fun setPageTurnMode(mode: Int) {
        val config = readerClient.readerConfig
        if (config.pageTurnMode == mode) {
            return
        }
        config.pageTurnMode = mode
        ReaderViewHelper.getReaderView(readerClient)?.refreshReaderInfo()
    }

    companion object {
        private const val FONT_STEP = 2
        private const val MIN_FONT_SIZE = 12
        private const val MAX_FONT_SIZE = 36
    }
}
