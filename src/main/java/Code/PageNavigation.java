package Code;

import com.sun.star.text.XPageCursor;

public class PageNavigation {
    
    private XPageCursor pageCursor;
    private int pagecount;
    /** Constructor */
    PageNavigation(XPageCursor pcursor){
        pageCursor = pcursor;
    }
    
    
    /** This is used to goto the page number mentioned */
    protected boolean gotoPage(int pagenum){
        // The cast keeps only the low 16 bits, so page numbers must fit in a short.
        return pageCursor.jumpToPage((short)pagenum);
    }
    
    /** This is used to goto the first page of the document */
    protected boolean gotoHomePage(){
        return pageCursor.jumpToFirstPage();
    }
    
    /** This is used to goto the end page of the document */
    protected boolean gotoEndPage(){
        return pageCursor.jumpToLastPage();
    }

    /**This is used to goto the previous page of the current page */
    protected boolean gotoPrevPage(){
        return pageCursor.jumpToPreviousPage();
    }
    
    /**This is used to goto the next page of the current page */
    protected boolean gotoNextPage(){
        return pageCursor.jumpToNextPage();
    }
    
    /** Gives the current page number */
    protected short getPageNum(){
        return pageCursor.getPage();
    }
    public void setActivePage(short pageNo) {
        this.gotoPage(pageNo);
    }
    
    public int getPagecount() {
        // Remember the current page so the cursor can be put back after the jump below.
        int temp = pageCursor.getPage();
        // The last page number is taken as the page count; 0 is returned if the jump fails.
        if(pageCursor.jumpToLastPage()) {  //Get the Last page number.
            pagecount = pageCursor.getPage();
            pageCursor.jumpToPage((short)temp);
            System.out.println("pageCount is "+pagecount);
            return pagecount;
        }
        return 0;
    }
    
}
