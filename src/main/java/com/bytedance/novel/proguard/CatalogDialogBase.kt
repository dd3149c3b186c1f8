package com.bytedance.novel.proguard

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.SeekBar
import android.widget.TextView
import app.dialog.ReaderClient
import app.dialog.ReaderSettingsPanel
import com.bytedance.novel.data.NovelSimpleInfo
import com.bytedance.novel.pangolin.R

/**
 * The reader menu shown on a middle tap, on ReaderSettingsPanel. It moves through the chapters
 * (progress bar, previous, next), sets the theme, the font size and the page-turn mode in the
 * client's reader config, adds the book to the shelf (AddBookShelfButtonBinder) and opens the
 * catalog. Subclasses add what happens after the catalog opens and how a chosen chapter is shown.
 */
open class CatalogDialogBase(
    hostActivity: Activity,
    readerClient: ReaderClient
) : ReaderSettingsPanel(hostActivity, readerClient) {

    protected val readerClient: ReaderClient get() = client
    private val density = hostActivity.resources.displayMetrics.density
    private var progressHidden = false
    private var progressBar: SeekBar? = null
    private var fontSizeView: TextView? = null
    lateinit var menuView: View
    /** The 加入书架 button, which AddBookShelfButtonBinder finds and binds. */
    var addBookshelfView: TextView? = null

    override fun getLayoutRes(): Int = R.layout.novel_reader_menu_dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        menuView = layoutInflater.inflate(layoutRes, null)
        setContentView(menuView)
        window?.setBackgroundDrawable(backgroundDrawable)
        panelContainer = menuView as ViewGroup
        topContainer = findViewById(R.id.reader_menu_progress_group)
        setupTopContainer(topContainer)
        setupContainer(panelContainer)
        setupThemeGroup(findViewById(R.id.theme_group)!!)
        bindCatalogView(menuView)
    }

    override fun onStart() {
        super.onStart()
        AddBookShelfButtonBinder(this).run()
        updateBookshelfButton()
    }

    /** The 加入书架 button shows while the book is not on the shelf. */
    fun updateBookshelfButton() {
        val inShelf = (client.bookInfoProvider.bookData as? NovelSimpleInfo)?.inShelf == "1"
        addBookshelfView?.visibility = if (inShelf) View.GONE else View.VISIBLE
    }

    /** Shows the reading position and the font size again. */
    fun refreshMenu() {
        progressBar?.progress = chapterProgress
        showFontSize()
    }

    override fun refreshContent() = refreshMenu()

    override fun refreshLayout() = refreshMenu()

    override fun getBackgroundDrawable(): Drawable = ColorDrawable(Color.TRANSPARENT)

    /** Hides the chapter progress row, e.g. on a cover or other special page. */
    fun hideChapterProgress() {
        progressHidden = true
        findViewById<View>(R.id.reader_menu_progress_group)?.let { hideView(it) }
    }

    /** The catalog button was clicked: opens the catalog drawer of the reader view. */
    open fun onItemClick(view: View?) {
        ReaderViewHelper.getReaderView(client)?.openCatalog()
    }

    /** A chapter was chosen on the progress row; [pages] is its index in the catalog. */
    open fun onPageChanged(pages: Int) {
    }

    override fun onChapterProgressChanged(progress: Int) = onPageChanged(progress)

    /** The chapter progress row. */
    override fun setupTopContainer(topContainer: ViewGroup) {
        if (progressHidden) {
            hideView(topContainer)
        }
        val bar = topContainer.findViewById<SeekBar>(R.id.reader_menu_chapter_progress)
        progressBar = bar
        bar.max = (client.indexProvider.chapterCount - 1).coerceAtLeast(0)
        bar.progress = chapterProgress
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                changeChapterProgress(seekBar?.progress ?: return)
            }
        })
        topContainer.findViewById<View>(R.id.reader_menu_prev_chapter).setOnClickListener { stepChapter(-1) }
        topContainer.findViewById<View>(R.id.reader_menu_next_chapter).setOnClickListener { stepChapter(1) }
    }

    /** Moves one chapter back or forward; nothing happens past the first or the last one. */
    private fun stepChapter(step: Int) {
        val target = chapterProgress + step
        if (target < 0 || target >= client.indexProvider.chapterCount) {
            return
        }
        progressBar?.progress = target
        onPageChanged(target)
    }

    /** The font size row and the page-turn mode buttons (1 simulation to 4 up-down). */
    override fun setupContainer(container: ViewGroup) {
        fontSizeView = container.findViewById(R.id.reader_menu_font_size)
        showFontSize()
        container.findViewById<View>(R.id.reader_menu_font_smaller).setOnClickListener { changeFontSize(-FONT_STEP) }
        container.findViewById<View>(R.id.reader_menu_font_larger).setOnClickListener { changeFontSize(FONT_STEP) }
        val modes = container.findViewById<ViewGroup>(R.id.page_turning_group)
        for (i in 0 until modes.childCount) {
            modes.getChildAt(i).setOnClickListener(createClickListener(i + 1))
        }
    }

    override fun createClickListener(position: Int) = View.OnClickListener {
        val config = client.readerConfig
        if (config.pageTurnMode != position) {
            config.pageTurnMode = position
            updatePageTurningMode()
            ReaderViewHelper.getReaderView(client)?.refreshReaderInfo()
        }
    }

    /** Themes are numbered 1 (white) to 5 (black), the order of the buttons. */
    override fun setupThemeGroup(container: ViewGroup) {
        for (i in 0 until container.childCount) {
            container.getChildAt(i).setOnClickListener(createChapterClickListener(i + 1))
        }
        updateThemeSelection()
    }

    /** The theme [position] was chosen (and set): the reader view follows it. */
    override fun onChapterSelected(position: Int) {
        updateThemeSelection()
        ReaderViewHelper.getReaderView(client)?.updateThemeLayout()
    }

    override fun bindCatalogView(panel: View) {
        panel.findViewById<View>(R.id.reader_menu_catalog).setOnClickListener { onItemClick(it) }
    }

    private fun dp(value: Int): Int = (value * density + 0.5f).toInt()

    /** The font size is kept in pixels and shown in dp. */
    private fun showFontSize() {
        fontSizeView?.text = Math.round(client.readerConfig.fontSize / density).toString()
    }

    /**
     * Changes the font size by [deltaDp] within [MIN_FONT_SIZE, MAX_FONT_SIZE] dp and lays the
     * pages out again.
     */
    private fun changeFontSize(deltaDp: Int) {
        val config = client.readerConfig
        val size = (config.fontSize + dp(deltaDp)).coerceIn(dp(MIN_FONT_SIZE), dp(MAX_FONT_SIZE))
        if (size == config.fontSize) {
            return
        }
        config.fontSize = size
        showFontSize()
        ReaderViewHelper.getReaderView(client)?.refreshReaderInfo()
    }

    // The menu has no side panel, day-mode switch or bottom icons.
    override fun attachTo(panel: View, sidePanelContainer: ViewGroup) {
    }

    override fun updateDayNightViews(catalogText: TextView, dayModeText: TextView, tintColor: Int, isNightMode: Boolean) {
    }

    override fun onNightModeChanged(isNightMode: Boolean) {
    }

    override fun getCatalogIcon(context: Context): Drawable? = null

    override fun getDayModeIcon(context: Context): Drawable? = null

    override fun getSettingIcon(context: Context): Drawable? = null

    companion object {
        private const val FONT_STEP = 2
        private const val MIN_FONT_SIZE = 12
        private const val MAX_FONT_SIZE = 36
    }
}
