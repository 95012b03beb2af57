/*
 * Keeps references to a chart document and its diagram from the office chart API.
 */
package com.norrilor.solibrary.chart;

import com.sun.star.chart.XChartDocument;
import com.sun.star.chart.XDiagram;
import com.sun.star.lang.XMultiServiceFactory;

public class SOChart {
  private XChartDocument m_xChartDocument;
  private XDiagram m_xDiagram;

  private XDiagram m_xServiceDiagram;
  private XMultiServiceFactory m_xMultiServiceFactory;

  private XChartDocument getXChartDocument() {
    return m_xChartDocument;
  }

  private XDiagram getXDiagram(){
    return  m_xDiagram;
  }

  /**
   * The only public member: callers can hand in the document, while reading it back and setting
   * the diagram stay inside the class.
   */
  public void setXChartDocument(XChartDocument _xChartDocument){
    m_xChartDocument = _xChartDocument;
  }

  private void setXDiagram(final XDiagram _xDiagram){
    m_xDiagram = _xDiagram;
  }
}
