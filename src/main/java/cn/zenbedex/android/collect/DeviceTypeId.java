package cn.zenbedex.android.collect;

/**
 * The device makers that DeviceCollector knows, by the name Build.MANUFACTURER gives; the first
 * one stands for a maker it does not know.
 */
enum DeviceTypeId {
    oo00ox0o00x00xo0ox0xx, xxo0o0ox0oxxoo, xx0oxxoxxoxooo, oxo00ooxo_2, xo000xxo0x0xoo0x0ooo0,
    oxx00ox00o0xo, xxxxxxxoo0o0, xoo000ox0oooo, xxo000000xxxoo00, x00x0x0xxxx00xo, xo0o0ox0xx,
    x0xo0000ox00o0, x00o0x0x0xx0, oxo0oo00ooxoxxo0xox0, oox0ox0oo00x0ox, o0o0oxoxoxooo0o, ooo0x00x
}
