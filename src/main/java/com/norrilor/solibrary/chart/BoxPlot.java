/*
 * Draws a box plot of numeric data, optionally split into several boxes by a group array of the
 * same length. prepareChartData enumerates the groups, runs calculateOneBox once per group and
 * packs the results into four parallel rows: box number, box statistics, outliers and a
 * label-position row. Each box adds six statistic columns, one column per outlier and one closing
 * label column, and the four vectors grow together so that every column has an entry in each row.
 * applyAppearance reads m_chartData and m_numOfBoxes, so it relies on prepareChartData having run
 * first. It draws the hypothesis, average and confidence markers only when their setters replaced
 * the empty default.
 */
package com.norrilor.solibrary.chart;

import com.norrilor.math.SigmaMathLib;
import com.norrilor.math.arrayutils.BasicArrayUtils;
import com.norrilor.math.arrayutils.FormatArrayUtils;
import com.norrilor.math.arrayutils.MathArrayUtils;
import com.norrilor.solibrary.chart.exceptions.InvalidInputException;
import com.sun.star.lang.XMultiServiceFactory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

public class BoxPlot extends Chart {

	/**
	 * Row indices into m_chartData: box number, box statistics, outlier values and the Y position
	 * of each box's label.
	 */
	private final int SERIAL_NUM_CELL 			= 0;
	private final int DATA_NUM_CELL   			= 1;
	private final int EXCEPTION_NUM_CELL 		= 2;
	private final int AXIS_DATA_NUM_CELL 		= 3;
	
	private boolean 	m_connectMean;
	private boolean 	m_connectMedian;

	
	private Object[] 	m_group; 
	private double[] 	m_data;
	private double[][] 	m_chartData;
	
	private double 		m_BoxWidth; 
	/**
	 * These four vectors hold one entry per chart column and calculateOneBox appends to all of
	 * them together, so index i in each vector describes the same column.
	 */
	private Vector 		m_boxData=new Vector(); 
	private Vector 		m_exceptionData=new Vector(); 
	private Vector 		m_BoxNumber=new Vector(); 
	private Vector 		m_AxisDataNum=new Vector(); 
	/**
	 * Set by prepareChartData from the number of split groups and used by applyAppearance for the
	 * X range.
	 */
	private int    		m_numOfBoxes;
	 
	private String 		m_groupTitle;
	private String 		m_dataTitle;
	
	/**
	 * Each marker value starts at getEmptyValue, and applyAppearance draws it only when it differs
	 * from that value.
	 */
	private double  	m_Ho;
	private double		m_avg;
	private double  	m_confidenceHigh; 
	private double  	m_confidenceLow;


	public BoxPlot(XMultiServiceFactory _xMultiServiceFactory, double[] _data) throws InvalidInputException{
		this(_xMultiServiceFactory, _data, null);

	}
	public BoxPlot(XMultiServiceFactory _xMultiServiceFactory, double[] _data, Object[] _group) throws InvalidInputException {
		
		super(_xMultiServiceFactory,	"com.norrilor.solibrary.Boxplot");
		
		// Null data is rejected, but a null group is allowed and later means that all values form
		// one box.
		if (_data == null){
			throw new InvalidInputException("no data");
		}

		// A group array must have one entry per data value, because the two arrays are matched by
		// index when the data is split.
		if (_group != null && _data !=null && _data.length != _group.length){
			throw new InvalidInputException("The size of data group are not the same");
		}

		if ( _group == null && _data != null || _group != null && _data != null ) {
			
			setData (_data);
			setGroup(_group); 
		}

		
		setBoxWidth(5);
		setMeanConnection(false);
		setMedianConnection(false);
		setGroupTitle("");
		setDataTitle("");
		setHo(this.getEmptyValue());
		setAvg(this.getEmptyValue());
		setConfidenceHigh(this.getEmptyValue());
		setConfidenceLow(this.getEmptyValue());

	}

	protected void applyAppearance() throws Exception {
	
		this.applyXAxisStep(1);
		this.applyXMin(0);
		// Boxes sit at X = 1..n, so an X range of 0 to n+1 leaves one empty step on each side;
		// with 3 boxes the axis runs from 0 to 4.
		this.applyXMax(getNumOfBoxes()+1);

		
		double minMax[] = new double[2]; 
		double exceptionMinMax[] = new double[2];
		// The statistics and outlier rows are padded with getNotANumber, so those entries must be
		// skipped when finding the Y range, which covers both rows.
		MathArrayUtils.getRadicalValuesWithoutEmpty(m_chartData[DATA_NUM_CELL], minMax ,getNotANumber()); 
		MathArrayUtils.getRadicalValuesWithoutEmpty(m_chartData[EXCEPTION_NUM_CELL], exceptionMinMax, getNotANumber());
		
		double min , max ;
		// Combines the two ranges. For example, statistics spanning 5 to 40 and outliers spanning
		// 2 to 55 give 2 and 55.
		min = Math.min(minMax[0], exceptionMinMax[0]); 
		max = Math.max(minMax[1], exceptionMinMax[1]);
		
		// The range is widened by 10 percent each way through changeValueByPercent and then
		// rounded outward to whole numbers: floor for the minimum and ceil for the maximum.
		min = changeValueByPercent(min, -10);
		max = changeValueByPercent(max, 10);
		
		max = Math.ceil(max);
		min = Math.floor(min);
			
		this.applyYMax(max);
		this.applyYMin(min);
		
		this.applyXAxisDescriptionVisibility(false);

		this.applyXAxisBreak(false);
		this.applyXInnerMarksMax();

		this.applySymbolsVisibility(true);
		this.applySymbolLine(false);
		this.applyLegendVisibility(false);
		
		// Row 2, the outliers, gets the sand-watch symbol, while rows 1 (statistics) and 3 (label
		// positions) get invisible symbols.
		applySeriesSymboleSandWatch(2);
		applySeriesSymboleInvisabile(3);
		applySeriesSymboleInvisabile(1);
		this.applyConnectMedian(isMedianConnect());
		this.applyConnectMean(isMeanConnect());
		this.applyXTitle(getGroupTitle());
		this.applyYTitle(getDataTitle());
		this.applyYLegendLabels();
		applySeriesTextLegend(3);
		
	if (m_Ho != this.getEmptyValue())
		applyHoPoint(m_Ho);
	if (m_avg != this.getEmptyValue())
		applyAvgPoint(m_avg);
	if (m_confidenceHigh != this.getEmptyValue())
		applyConfidenceHighLine(m_confidenceHigh);
	if (m_confidenceLow != this.getEmptyValue())
		applyConfidenceLowLine(m_confidenceLow);
	}

	private void calculateOneBox(double[] data, double _dataMin) throws Exception {
		
		SigmaMathLib lib = new SigmaMathLib(getXMultiServiceFactory());
		// The quartiles come from SigmaMathLib on this box's values. The fences lie 1.5
		// interquartile ranges beyond Q1 and Q3, so Q1 10 and Q3 20 give bottom -5 and top 35.
		double Q1 		 = lib.quartile(FormatArrayUtils.toDouble(data), 1);
		double Q2 		 = lib.quartile(FormatArrayUtils.toDouble(data), 2);
		double mean 	 = MathArrayUtils.arrayAverage(data);
		double Q3 		 = lib.quartile(FormatArrayUtils.toDouble(data), 3);
		double bottom    = Q1 - (1.5 * (Q3-Q1));
		double top       = Q3 + (1.5 * (Q3-Q1));
		Vector V_outOfRange = new Vector(); 
		double[] sortedArr= BasicArrayUtils.sort(data); 
		int i;   
		
		// collect the low outliers from the start of the sorted data
		for (i=0;i<sortedArr.length;i++){
			// Because the array is sorted ascending, the scan stops at the first value at or above
			// the bottom fence, and every earlier value is a low outlier.
			if (sortedArr[i]<bottom){
				Double newExceptionData = new Double(sortedArr[i]); 
				V_outOfRange.add(newExceptionData);		
			}else{
				if (sortedArr[i]>=bottom){
					break; 
				}	
			}	
		} 
		// collect the high outliers from the end of the sorted data
		for (i=sortedArr.length-1;i>=0;i--){
			// Scanning down from the largest value, the loop stops at the first value at or below
			// the top fence, so high outliers are added largest first.
			if (sortedArr[i]>top){
				Double newExceptionData = new Double(sortedArr[i]); 
				V_outOfRange.add(newExceptionData);		
			}else{
				if (sortedArr[i]<=top){
					break; 
				}	
			}
			
		} 
		// The six statistic columns are always written in this order: bottom fence, Q1, median,
		// mean, Q3, top fence.
		m_boxData.addElement(new Double(bottom));
		m_boxData.addElement(new Double(Q1));
		m_boxData.addElement(new Double(Q2));
		m_boxData.addElement(new Double(mean));
		m_boxData.addElement(new Double(Q3));
		m_boxData.addElement(new Double(top));
		
		double boxNumber;
		// Box numbers run 1, 2, 3 and so on in call order, each taken from the last number stored
		// by the previous box.
		if (m_BoxNumber.size()==0) 
			boxNumber=new Double(1);
		else
			boxNumber=new Double((Double)m_BoxNumber.lastElement()+1); 
		
		int num=0; 
		// The other three rows get matching entries for the six statistic columns: no outlier,
		// this box's number and no label position.
		for (int j=0;j<6;j++){
			m_exceptionData.addElement(new Double(this.getNotANumber()));  
			m_BoxNumber.addElement(new Double(boxNumber));
			m_AxisDataNum.addElement(new Double(this.getNotANumber()));
		}
		// Each outlier gets its own column, with its value in the outlier row and a gap in the
		// statistic row.
		for (num=0;num<V_outOfRange.size();num++) { 
			m_boxData.addElement(new Double(this.getNotANumber()));  
			m_exceptionData.addElement((Double)V_outOfRange.get(num)); 
			m_BoxNumber.addElement(new Double(boxNumber)); 
			m_AxisDataNum.addElement(new Double(this.getNotANumber())); 
		}
		// One closing column per box carries _dataMin in the label-position row, and
		// prepareChartData attaches the group name to this column. A box with 2 outliers therefore
		// takes 6 + 2 + 1 = 9 columns.
		m_boxData.addElement(new Double(this.getNotANumber()));  
		m_exceptionData.addElement(new Double(this.getNotANumber())); 
		m_BoxNumber.addElement(new Double(boxNumber));
		m_AxisDataNum.addElement(new Double(_dataMin));
	}
	
	public double getBoxWidth() {
		return m_BoxWidth;
	}
	
	public double[] getData() {
		return m_data;
	}
		
	public String getDataTitle() {
		return m_dataTitle;
	}
	
	public Object[] getGroup() {
		return m_group;
	}
	public String getGroupTitle() {
		return m_groupTitle;
	}
	
	public int getNumOfBoxes() {
		return m_numOfBoxes;
	}
		
	public boolean isMeanConnect() {
	
		return m_connectMean;
	}
	
	public boolean isMedianConnect() {
	
		return m_connectMedian;
	}
	
	protected double[][] prepareChartData() throws Exception {
	
		 HashMap groupHash=new HashMap(); 

		 int dataSize=4; 

		 
		double minMaxValues[]; 
		double groups[]; 
		double[][] splitData; 
		double [] dataEachBox;
		
		
		// Step I  - Enumerate the data group
		if (getGroup()==null){
			String[] tmpGroup= new String[getData().length];
			Arrays.fill(tmpGroup,new String(""));
			groups=new double[getData().length];
			FormatArrayUtils.enumerate(tmpGroup,groups,groupHash); 
		}else{
			groups=new double[getGroup().length];
			FormatArrayUtils.enumerate(getGroup(),groups,groupHash);
		}
		// splitByKeyTiled gives one row of values per enumerated key, with getNotANumber passed as
		// its filler. The number of rows is the number of boxes.
		splitData=FormatArrayUtils.splitByKeyTiled(groups,getData(),getNotANumber()); 
		m_numOfBoxes=splitData.length; 
		// Group names are read from the sorted keys and later handed out one per box in column
		// order.
		groups=BasicArrayUtils.sort(groups); 
		String[] rowsName=FormatArrayUtils.getKeysText(groups,groupHash); 

		minMaxValues= new double[2]; 
		MathArrayUtils.getRadicalValues(m_data,minMaxValues); 

		// Only the lowered minimum is used below. After a 30 percent change through
		// changeValueByPercent and flooring, it becomes the Y value of every box's label column,
		// below the data.
		minMaxValues[0]=changeValueByPercent(minMaxValues[0],-30);
		minMaxValues[1]=changeValueByPercent(minMaxValues[1],10);

		minMaxValues[0]=Math.floor(minMaxValues[0]);
		minMaxValues[1]=Math.floor(minMaxValues[1]);

		for (int i=0;i<splitData.length;i++){
			dataEachBox= new double[splitData[i].length]; 
			
			for (int j=0; j < splitData[i].length; j++) {
				dataEachBox[j] = splitData[i][j]; 
			}
			 
			calculateOneBox(dataEachBox,minMaxValues[0]);
		}	
		
		// The array has four rows, one per *_NUM_CELL index, and one column per entry of the
		// parallel vectors, which always have equal lengths.
		m_chartData= new double[dataSize][m_boxData.size()];
		BasicArrayUtils.fill(m_chartData, getNotANumber());
		for (int i=0;i<m_boxData.size();i++) {
			m_chartData[SERIAL_NUM_CELL][i] = (Double)m_BoxNumber.get(i);  
			m_chartData[DATA_NUM_CELL][i] = (Double)m_boxData.get(i);
			m_chartData[EXCEPTION_NUM_CELL][i] = (Double)m_exceptionData.get(i);
			m_chartData[AXIS_DATA_NUM_CELL][i] = (Double)m_AxisDataNum.get(i);
		}
		int numberOfStrting=0; 
		String[] sRowsDesc=new String[m_chartData[AXIS_DATA_NUM_CELL].length]; 
		for (int i=0;i<m_chartData[AXIS_DATA_NUM_CELL].length;i++){ 
			// Only each box's closing column has a real value in the label row, so the names go to
			// those columns in box order and every other column gets an empty description.
			if (m_chartData[AXIS_DATA_NUM_CELL][i]!=this.getNotANumber()){
				sRowsDesc[i]=rowsName[numberOfStrting];
				numberOfStrting++;
			}
			else
				sRowsDesc[i]=""; 
		}
		setRowsDesc(sRowsDesc);
		
		return m_chartData;
	}
	
	public void setAvg(double _avg) {
	
		m_avg = _avg;
	}

	public void setBoxWidth(double _width) {
	
		m_BoxWidth = _width;
	}
	public void setConfidenceHigh(double _ch) {
		
		m_confidenceHigh = _ch;
	}
	public void setConfidenceLow(double _cl) {
	
		m_confidenceLow = _cl;
	}
	
	private void setData(double[] _data) {
		m_data = _data;
	}

	public void setDataTitle(String m_dataTitle) {
		this.m_dataTitle = m_dataTitle;
	}
	private void setGroup(Object[] _group) {
		m_group = _group;
	}
	public void setGroupTitle(String m_groupTitle) {
		this.m_groupTitle = m_groupTitle;
	}
	
	public void setHo(double _Ho) {
	
		m_Ho = _Ho;
	}
	
	public void setMeanConnection(boolean _connect) {
	
		m_connectMean = _connect;
	}
	
	public void setMedianConnection(boolean _connect) {
	
		m_connectMedian = _connect;
	}
}
