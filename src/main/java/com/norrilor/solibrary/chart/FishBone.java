package com.norrilor.solibrary.chart;

import com.norrilor.math.arrayutils.BasicArrayUtils;
import com.norrilor.solibrary.chart.exceptions.InvalidInputException;
import com.norrilor.solibrary.utils.SOColor;
import com.sun.star.lang.XMultiServiceFactory;

/**
 * Fish Bone chart builder implementation
 */
public class FishBone extends Chart
{
	/**
	 * m_outPointsData layout: row 0 holds x, rows 1 to 3 hold the y values of bone pairs 1-2, 3-4
	 * and 5-6, and row SPINE_Y_COL holds the spine. Each column is one point.
	 */
	private String[] m_bone1;
	private String[] m_bone2;
	private String[] m_bone3;
	private String[] m_bone4;
	private String[] m_bone5;
	private String[] m_bone6;
	private String m_bone1Title;
	private String m_bone2Title;
	private String m_bone3Title;
	private String m_bone4Title;
	private String m_bone5Title;
	private String m_bone6Title;
	private String m_effects;	
	private boolean m_displayLabelBones;
	private boolean m_displayEmptyBones;	
	private String[] m_pointLabel;
	private double[][] m_outPointsData;
	/**
	 * m_currentCol selects the y row of the current bone pair, and m_currentRow is the next free
	 * column. Both index m_outPointsData.
	 */
	int m_currentCol = 0;
	int m_currentRow = 0;
	/**
	 * Bones with fewer labels are spaced as if they had this many, so a short list does not spread
	 * over the whole bone.
	 */
	private final int MIN_BONE_POINTS = 4;
	private final int X_COL_NUM      = 0;
	private final int SPINE_Y_COL = 4;
	/**
	 * Geometry: each bone is 2 wide in x and 20 high in y, ending on the spine at y 0. The heads
	 * are at x 11, 8 and 5 for the three pairs.
	 */
	private final double BONE_WIDTH = 2; 
	private final double BONE_HEIGHT = 20; 
	private final double BONE1_HEAD_XPOS = 11;
	private final double BONE1_HEAD_YPOS = 20;
	private final double BONES_HEADS_XSTEP = 3; 	

	/**
	 * Fish Bone chart  with default names of the bones
	 * 
	 * @param _xMultiServiceFactory
	 *            from calling context
	 * @param _chartName -
	 *            not used
	 * @param _effects -
	 *            1st line is the effects
	 * @param _bone1 -
	 *            data of bone 1 (upper)
	 * @param _bone2 -
	 *            data of bone 2 (lower)
	 * @param _bone3 -
	 *            data of bone 3 (upper)
	 * @param _bone4 -
	 *            data of bone 4 (lower)
	 * @param _bone5 -
	 *            data of bone 5 (upper)
	 * @param _bone6 -
	 *            data of bone 6 (lower)
	 * @throws InvalidInputException
	 */

	public FishBone(XMultiServiceFactory _xMultiServiceFactory, String _chartName, String _effects, String[] _bone1, String[] _bone2,
			String[] _bone3, String[] _bone4,String[] _bone5,String[] _bone6) throws InvalidInputException
	{
		// Default titles go to bones 1 to 6 in order.
		this(_xMultiServiceFactory, _effects, _bone1, _bone2, _bone3, _bone4,_bone5,_bone6,"Group 1","Group 2", "Group 3","Group 4","Group 5","Group 6");
		
	}
	
	/**
	 * Fish Bone chart
	 * 
	 * @param _xMultiServiceFactory
	 *            from calling context
	 * @param _effects -
	 *            1st line is the effects
	 * @param _bone1 -
	 *            data of bone 1 (upper)
	 * @param _bone2 -
	 *            data of bone 2 (lower)
	 * @param _bone3 -
	 *            data of bone 3 (upper)
	 * @param _bone4 -
	 *            data of bone 4 (lower)
	 * @param _bone5 -
	 *            data of bone 5 (upper)
	 * @param _bone6 -
	 *            data of bone 6 (lower)
	 * @param _bone1Title -
	 *            title of bone 1 
	 * @param _bone2Title -
	 *            title of bone 2 
	 * @param _bone3Title -
	 *            title of bone 3 
	 * @param _bone4Title -
	 *            title of bone 4 
	 * @param _bone5Title -
	 *            title of bone 5 
	 * @param _bone6Title -
	 *            title of  bone 6 
	 * @throws InvalidInputException
	 */

	public FishBone(XMultiServiceFactory _xMultiServiceFactory, String _effects, String[] _bone1, String[] _bone2,
			String[] _bone3, String[] _bone4,String[] _bone5,String[] _bone6, String _bone1Title, String _bone2Title,
			String _bone3Title, String _bone4Title,String _bone5Title,String _bone6Title) throws InvalidInputException
	{
		super(_xMultiServiceFactory,"com.sun.star.chart.XYDiagram");
		setBone1(_bone1);
		setBone2(_bone2);
		setBone3(_bone3);
		setBone4(_bone4);
		setBone5(_bone5);
		setBone6(_bone6);
		setBone1Title(_bone1Title);
		setBone2Title(_bone2Title);
		setBone3Title(_bone3Title);
		setBone4Title(_bone4Title);
		setBone5Title(_bone5Title);
		setBone6Title(_bone6Title);
		setEffectsName(_effects);		
		// By default a bone with null data gets no points at all.
		setDisplayEmptyBones(false);
	}

	/**
	 * add bone end datapoint of a bone to the outpoints data buffer
	 * 
	 * @param _boneXEnd
	 * @param _boneYEnd
	 * @param _boneNum
	 */
	private void addBoneEndPoint(double _boneXEnd, double _boneYEnd, int _boneNum)
	{
		// A null bone is skipped unless empty bones are displayed. The same test in
		// addBoneStartPoint keeps start and end points paired.
		if (getBoneData(_boneNum) == null)
			if (isEmptyBonesDisplyed() == false)
				return;
		m_outPointsData[ X_COL_NUM ][ m_currentRow ] = _boneXEnd;
		m_outPointsData[ m_currentCol ][ m_currentRow ] = _boneYEnd;
		m_currentRow++;
	}
	/**
	 * add bone start datapoint of a bone to the outpoints data buffer
	 * 
	 * @param _boneXStart
	 * @param _boneYStart
	 * @param _boneNum
	 */
	private void addBoneStartPoint(double _boneXStart, double _boneYStart, int _boneNum)
	{
		if (getBoneData(_boneNum) == null)
			if (isEmptyBonesDisplyed() == false)
				return;
		m_outPointsData[ X_COL_NUM ][ m_currentRow ] = _boneXStart;
		m_outPointsData[ m_currentCol ][ m_currentRow ] = _boneYStart;
		// The start point carries the bone title. End points keep an empty label.
		m_pointLabel[ m_currentRow ] = getBoneTitle(_boneNum);
		m_currentRow++;

	}
	/**
	 * add data points of a bone to the outpoints data buffer
	 * 
	 * @param _boneXStart
	 * @param _boneYStart
	 * @param _boneXEnd
	 * @param _boneYEnd
	 * @param _boneData
	 */
	private void addBonesDataPoints(double _boneXStart, double _boneYStart, double _boneXEnd, double _boneYEnd, String[] _boneData)
	{
		int pointsNum = _boneData.length;

		// Points are spread from start toward end and never reach it: the last of n points lands
		// at start plus n steps.
		double xStep = calcStep(pointsNum, _boneXStart, _boneXEnd );
		double yStep = calcStep(pointsNum, _boneYStart, _boneYEnd );

		double pointX = _boneXStart;
		double pointY = _boneYStart;
		for (int i = 0; i < pointsNum; i++ )
		{
			// makeStep moves toward _end, so upper bones step down from y 20 and lower bones step
			// up from -20.
			pointX = makeStep(pointX,xStep,_boneXStart,_boneXEnd);
			pointY = makeStep(pointY,yStep,_boneYStart,_boneYEnd);
			m_outPointsData[ X_COL_NUM ][ m_currentRow ] = pointX;
			m_outPointsData[ m_currentCol ][ m_currentRow ] = pointY;
			m_pointLabel[ m_currentRow ] = _boneData[ i ];
			m_currentRow++;
		}
	}
	/**
	 * add middle spine with the effects to title to the outpoints buffer
	 *  
	 */
	private void addFishBoneSpine()
	{
		// Uses the last two columns, which prepareChartData reserves and no bone writes into. The
		// spine runs from x 5 to 15.4 at y 0.
		m_outPointsData[X_COL_NUM][m_outPointsData[0].length-2] = 5;
		m_outPointsData[SPINE_Y_COL][m_outPointsData[0].length-2] = 0;
		m_outPointsData[X_COL_NUM][m_outPointsData[0].length-1] = 15.4;
		m_outPointsData[SPINE_Y_COL][m_outPointsData[0].length-1] = 0;
		// The effects title labels the right-hand end of the spine.
		m_pointLabel[m_outPointsData[0].length-1] = getEffectsName();
		
	}
	protected void applyAppearance() throws Exception
	{
		showAxis(false,false);
		// Series 1 to 3 and 4 match the bone-pair rows and SPINE_Y_COL of m_outPointsData.
		applySeriesSymboleInvisabile(1);
		applySeriesSymboleInvisabile(2);
		applySeriesSymboleInvisabile(3);
		// Column length - 2 is the spine's left end point.
		applyPointSymbolVisibility(SPINE_Y_COL,m_outPointsData[0].length-2, false);
		applySeriesLineColor(1,SOColor.BROWN_COLOR);
		applySeriesLineColor(2,SOColor.BROWN_COLOR);
		applySeriesLineColor(3,SOColor.BROWN_COLOR);
		applySeriesLineColor(4,SOColor.RED_COLOR);
		applyXAxisDescriptionVisibility(false);
		applyYAxisDescriptionVisibility(false);
		applyLegendVisibility(false);
		applyXAxisMarksVisibility(false);
		applyYAxisMarksVisibility(false);		
		// Ranges follow the geometry, then get padded by percentages. y spans -20 to 20. x spans
		// 5, the leftmost head (11 - 2 * 3), to 13, the first bone's end.
		double maxY = Chart.changeValueByPercent(BONE_HEIGHT,20 );
		double minY = Chart.changeValueByPercent( -BONE_HEIGHT,-10 );
		double maxX = Chart.changeValueByPercent(BONE1_HEAD_XPOS + BONE_WIDTH ,30);
		double minX = Chart.changeValueByPercent(BONE1_HEAD_XPOS - (BONES_HEADS_XSTEP * 2),-30);
		applyYMax(maxY);
		applyYMin(minY);
		applyXMax(maxX);
		applyXMin(minX);	
		applyYLegendLabels();
		applyTextLegendSymbols(true);
		applyXAxisBreak(false);
	}
	 	
	/**
	 * Calculates the step between each 2 points according to the number of
	 * datapoints between start and end 
	 * 
	 * @param _numOfPoints
	 * @param _start
	 * @param _end
	 * @return double
	 */
	 private double calcStep(int _numOfPoints, double _start, double _end)
	{
			
		double step;
		double length;
		length = Math.abs(_start - _end);
		// For example, length 20 with 2 points gives step 4, and with 9 points gives step 2.
		if ( _numOfPoints < MIN_BONE_POINTS)
			step = length / ( MIN_BONE_POINTS + 1 ); 
		else
			step = length / (_numOfPoints + 1);
		return step;		 
	}		
	/**
	 * @return the bone1
	 */
	public String[] getBone1()
	{
		return m_bone1;
	}
	/**
	 * @return the bone1Title
	 */
	public String getBone1Title()
	{
		return m_bone1Title;
	}	
	/**
	 * @return the bone2
	 */
	public String[] getBone2()
	{
		return m_bone2;
	}
	/**
	 * @return the bone2Title
	 */
	public String getBone2Title()
	{
		return m_bone2Title;
	}	
	/**
	 * @return the bone3
	 */
	public String[] getBone3()
	{
		return m_bone3;
	}
	/**
	 * @return the bone3Title
	 */
	public String getBone3Title()
	{
		return m_bone3Title;
	}	
	/**
	 * @return the bone4
	 */
	public String[] getBone4()
	{
		return m_bone4;
	}
	/**
	 * @return the bone4Title
	 */
	public String getBone4Title()
	{
		return m_bone4Title;
	}	
	/**
	 * @return the bone5
	 */
	public String[] getBone5()
	{
		return m_bone5;
	}
	/**
	 * @return the bone5Title
	 */
	public String getBone5Title()
	{
		return m_bone5Title;
	}	
	/**
	 * @return the bone6
	 */
	public String[] getBone6()
	{
		return m_bone6;
	}
	/**
	 * @return the bone6Title
	 */
	public String getBone6Title()
	{
		return m_bone6Title;
	}	
	
	/**
	 * Get data of one of the bones
	 * @param _boneNo: 1-6
	 * @return data of the bones request (String[])
	 * @thorws InternalError - internal class error
	 */
	private String[] getBoneData(int _boneNo) throws InternalError
	{
		// Bone numbers outside 1 to 6 throw InternalError. Callers loop only over 1 to 6.
		switch (_boneNo)
		{
	
			case 1: return getBone1();
			case 2: return getBone2();
			case 3: return getBone3();
			case 4: return getBone4();
			case 5: return getBone5();
			case 6: return getBone6();
			default: throw new InternalError("FishBone: requested invalid bone number");
		}
		
	}
	
	/**
	 * Get the title of one of the bones
	 * @param _boneNo: 1-6
	 * @return Title of the bone  
	 * @thorws InternalError - internal class error
	 */
	private String getBoneTitle(int _boneNo)throws InternalError
	{
			
		switch (_boneNo)
		{
	
			case 1: return getBone1Title();
			case 2: return getBone2Title();
			case 3: return getBone3Title();
			case 4: return getBone4Title();
			case 5: return getBone5Title();
			case 6: return getBone6Title();
			default: throw new InternalError("FishBone: requested invalid bone number");
		}
	}	
	/**
	 * @return the items to be explained by the Fish Bone Tool
	 */
	public String getEffectsName()
	{
		return m_effects;
	}
	/**
	 * checks if we should show bones that don't have any labels
	 */
	public boolean isEmptyBonesDisplyed()
	{
		return m_displayEmptyBones;
	}
	/**
	 * return the state of isDisplayBonesLables
	 * @return true = display labels of bones under the bone line
	 * false = don't display labels
	 */
	public boolean isLabelBonesDisplyed()
	{
		return m_displayLabelBones;
	}
	// odd bone numbers are drawn above the spine
	private boolean isUpperBone(double _boneNo)
	{
		// Compares against a double: 3 / 2 = 1.5 rounds to 2, so 3 is upper. 4 / 2 = 2 rounds to
		// 2, so 4 is lower.
		if (Math.round(_boneNo/2) == _boneNo / 2)
			return false;
		else
			return true;
	}	
	private double makeStep(double _value, double _step, double _start, double _end)
	{
		// Direction comes only from start and end, since calcStep never returns a negative step.
		if (_start > _end)
			return (_value - _step);
		else
			return (_value + _step);
		
	}
	/**
	 * @see Chart#prepareChartData() 
	 */
	protected double[][] prepareChartData() throws Exception
	{
		// Each bone writes at most a start point, its data and an end point, so 12 + data + 2
		// columns always fit. Skipped bones leave trailing columns at the not-a-number value.
		int pointsCount = 0;
		// Get amount of Chart Data points
		for (int i = 1; i <= 6; i++ )
		{
			String[] bonesData = getBoneData(i);
			// Null bones count no data points.
			if (bonesData != null)
				pointsCount += bonesData.length;			
		}		
		// 6 bones = 12 start and end points + data points + 2 spine points
		m_outPointsData = new double[ 5 ][ 12 + pointsCount + 2 ];
		// last column is for the spine
		BasicArrayUtils.fill(m_outPointsData,getNotANumber());
		// Init labels for each point
		m_pointLabel = new String[m_outPointsData[0].length];
		// Points without a label show empty text.
		for (int i=0; i< m_pointLabel.length;i++)
			m_pointLabel[i] = "";
		for (int i = 1; i <= 6; i++ )
		{
			// Bones 1 and 2 share row 1, 3 and 4 share row 2, and 5 and 6 share row 3.
			m_currentCol = (int) Math.ceil(i/2.0);
		
			
			/*
			 * Prepare each bone.	If isEmptyBonesDisplayed() == true then also
			 * bones without lables will be displyed if == false then only bones
			 * with labels will be displayed
			 */
			double[] boneXStartAndEnd = prepareXStartAndEndBone();
			// prepareXStartAndEndBone reads m_currentCol, so it must be set above first.
			double[] boneYStartAndEnd = prepareYStartAndEndBone(i);
			String[] boneData = getBoneData(i);			
			addBoneStartPoint(boneXStartAndEnd[0], boneYStartAndEnd[0],i);
			if (boneData != null)
				addBonesDataPoints(boneXStartAndEnd[0], boneYStartAndEnd[0], boneXStartAndEnd[1], boneYStartAndEnd[1],boneData);
			addBoneEndPoint(boneXStartAndEnd[1], boneYStartAndEnd[1],i);
			
		}
		addFishBoneSpine();
		// Point labels become the row descriptions, one per column.
		this.setRowsDesc(m_pointLabel);		
		return m_outPointsData;
	}
	private double[] prepareXStartAndEndBone()
	{
		double[] xData = new double[2];
		// Pair 1's head is at x 11, pair 2's at 8 and pair 3's at 5. Each bone ends 2 to the
		// right.
		xData[0] = BONE1_HEAD_XPOS-((m_currentCol-1) * BONES_HEADS_XSTEP);
		xData[1] = xData[0] + BONE_WIDTH;		
		return xData;
	}
	
	private double[] prepareYStartAndEndBone(int _boneNumber)
	{
		double[] yData = new double[2];
		if (isUpperBone(_boneNumber))
		{
			// Bones start at their head away from the spine and end on it at y 0.
			yData[0] = BONE_HEIGHT;
			yData[1] = 0;			
		}
		else
		{
			yData[0] = -BONE_HEIGHT;
			yData[1] = 0;			
		}		
		return yData;
	}
	/**
	 * @param m_bone1 the bone1 to set
	 */
	public void setBone1(String[] m_bone1)
	{
		this.m_bone1 = m_bone1;
	}

	/**
	 * @param _bone1Title the bone1Title to set
	 */
	public void setBone1Title(String _bone1Title)
	{
		m_bone1Title = _bone1Title;
	}	

	/**
	 * @param m_bone2 the bone2 to set
	 */
	public void setBone2(String[] m_bone2)
	{
		this.m_bone2 = m_bone2;
	}	

	/**
	 * @param _bone2Title the bone2Title to set
	 */
	public void setBone2Title(String _bone2Title)
	{
		m_bone2Title = _bone2Title;
	}	
	/**
	 * @param m_bone3 the bone3 to set
	 */
	public void setBone3(String[] m_bone3)
	{
		this.m_bone3 = m_bone3;
	}	

	/**
	 * @param _bone3Title the bone3Title to set
	 */
	public void setBone3Title(String _bone3Title)
	{
		m_bone3Title = _bone3Title;
	}	
	/**
	 * @param m_bone4 the bone4 to set
	 */
	public void setBone4(String[] m_bone4)
	{
		this.m_bone4 = m_bone4;
	}	

	/**
	 * @param _bone4Title the bone4Title to set
	 */
	public void setBone4Title(String _bone4Title)
	{
		m_bone4Title = _bone4Title;
	}	
	/**
	 * @param m_bone5 the bone5 to set
	 */
	public void setBone5(String[] m_bone5)
	{
		this.m_bone5 = m_bone5;
	}
	/**
	 * @param _bone5Title the bone5Title to set
	 */
	public void setBone5Title(String _bone5Title)
	{
		m_bone5Title = _bone5Title;
	}
	/**
	 * @param m_bone6 the bone6 to set
	 */
	public void setBone6(String[] m_bone6)
	{
		this.m_bone6 = m_bone6;
	}
	/**
	 * @param _bone6Title the bone6Title to set
	 */
	public void setBone6Title(String _bone6Title)
	{
		m_bone6Title = _bone6Title;
	}	
	
	/**
	 * Sets the state of the value DisplayBonesLabel.
	 * @param _isDisplayed if true  display labels of bones under the bone line
	 * false = don't display labels
	 * default = false;
	 */	
	public void setDisplayBonesLabel(boolean _isDisplayed)
	{
		this.m_displayLabelBones = _isDisplayed;
	}
	
	/**
	 * sets the state if we should show bones that don't
	 * have any labels
	 * @param _isDisplayed
	 */
	public void setDisplayEmptyBones(boolean _isDisplayed)
	{
		this.m_displayEmptyBones = _isDisplayed;
	}
	
	/**
	 * @param _effects the items to be explained by the Fish Bone Tool
	 */
	public void setEffectsName(String _effects)
	{
		this.m_effects = _effects;
	}	
}
