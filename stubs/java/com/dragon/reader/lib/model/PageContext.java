// Stand-in for the closed reader library's com.dragon.reader.lib.model.PageContext: the context a
// batch of pages was made in (PageBatch carries it along; the frame controller passes a LoadType).
package com.dragon.reader.lib.model;

public class PageContext {
}
