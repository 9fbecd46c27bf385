/*
 * Hands out game figures for a chosen game mode by drawing a figure name from a weighted
 * distribution and then taking a pooled instance under that name. The constructor fills poolsMap
 * with one libGDX Pool per figure class. The keys are the same name strings that the four per-mode
 * CumulativeDistribution tables use, so a drawn name maps straight to its pool. getRandomFigure
 * builds each mode's table on first use and redraws until the name differs from the last one
 * handed out. It then obtains the figure through getFigureByName and gives it a random starting
 * rotation, and previousFigureName is shared by all modes.
 */
package tk.teldenia.hexamania.domain.figure;

import com.badlogic.gdx.math.CumulativeDistribution;
import com.badlogic.gdx.utils.Pool;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import tk.teldenia.hexamania.HexaMania;
import tk.teldenia.hexamania.domain.GameMode;
import tk.teldenia.hexamania.domain.figure.five.FivePointAngleFigure;
import tk.teldenia.hexamania.domain.figure.five.FivePointFFigure;
import tk.teldenia.hexamania.domain.figure.five.FivePointIFigure;
import tk.teldenia.hexamania.domain.figure.five.FivePointJFigure;
import tk.teldenia.hexamania.domain.figure.five.FivePointLFigure;
import tk.teldenia.hexamania.domain.figure.five.FivePointPFigure;
import tk.teldenia.hexamania.domain.figure.five.FivePointQFigure;
import tk.teldenia.hexamania.domain.figure.five.FivePointTFigure;
import tk.teldenia.hexamania.domain.figure.five.FivePointVFigure;
import tk.teldenia.hexamania.domain.figure.five.FivePointWFigure;
import tk.teldenia.hexamania.domain.figure.five.FivePointXFigure;
import tk.teldenia.hexamania.domain.figure.five.FivePointYFigure;
import tk.teldenia.hexamania.domain.figure.four.FourPointCFigure;
import tk.teldenia.hexamania.domain.figure.four.FourPointIFigure;
import tk.teldenia.hexamania.domain.figure.four.FourPointJFigure;
import tk.teldenia.hexamania.domain.figure.four.FourPointLFigure;
import tk.teldenia.hexamania.domain.figure.four.FourPointOFigure;
import tk.teldenia.hexamania.domain.figure.four.FourPointPFigure;
import tk.teldenia.hexamania.domain.figure.four.FourPointQFigure;
import tk.teldenia.hexamania.domain.figure.four.FourPointSFigure;
import tk.teldenia.hexamania.domain.figure.four.FourPointXFigure;
import tk.teldenia.hexamania.domain.figure.four.FourPointZFigure;
import tk.teldenia.hexamania.domain.figure.one.PointFigure;
import tk.teldenia.hexamania.domain.figure.seven.SevenPointHexFigure;
import tk.teldenia.hexamania.domain.figure.six.SixPointRingFigure;
import tk.teldenia.hexamania.domain.figure.six.SixPointTriangleFigure;
import tk.teldenia.hexamania.domain.figure.three.ThreePointAngleFigure;
import tk.teldenia.hexamania.domain.figure.three.ThreePointIFigure;
import tk.teldenia.hexamania.domain.figure.three.ThreePointOFigure;
import tk.teldenia.hexamania.domain.figure.two.TwoPointFigure;

public class FigureBuilder {
    /**
     * Passed to the constructor of every figure the pools create.
     */
    public HexaMania game;
    /**
     * Keys are the figure class simple names. Each pool is built with initial capacity 0 and keeps
     * at most 2 freed figures, so freeing a third while two are idle discards it. Filled by the
     * constructor and read by getFigureByName.
     */
    public Map<String, Pool<? extends Figure>> poolsMap = new HashMap<String, Pool<? extends Figure>>();
    /**
     * Each of these four tables stays null until getRandomFigure first needs it for its mode, then
     * is built once and reused.
     */
    public CumulativeDistribution<String> mode777CDF;
    public CumulativeDistribution<String> mode777PlusCDF;
    public CumulativeDistribution<String> modeRingsCDF;
    public CumulativeDistribution<String> modeCubeCDF;
    /**
     * Only picks the starting rotation; the figure name is drawn by
     * CumulativeDistribution.value(), which takes its own random number rather than one from this
     * generator.
     */
    public Random rnd = new Random();
    /**
     * Starts empty, so the first draw is always accepted because no figure name is empty. It is
     * not reset when the mode changes, so a new mode's first draw is still redrawn if it matches
     * the old mode's last figure.
     */
    public String previousFigureName = "";

    public FigureBuilder(HexaMania game) {
        this.game = game;
        // createPools is final, so no subclass override can run on a half-built object here.
        createPools();
    }

    /**
     * Every entry below follows one pattern: the pool's newObject builds a figure with the shared
     * game and hands the pool itself to that figure through setPool. obtain calls newObject only
     * when the pool has no freed figure to reuse. Calling this method again replaces every pool,
     * dropping any figures idle in the old ones.
     */
    public final void createPools() {
        // The key must match the string used in the distributions below; a mismatch only surfaces
        // when that name is drawn.
        poolsMap.put("PointFigure", new Pool<PointFigure>(0, 2) {
            @Override
            public PointFigure newObject() {
                PointFigure pointFigure = new PointFigure(game);
                pointFigure.setPool(this);
                return pointFigure;
            }
        });
        poolsMap.put("TwoPointFigure", new Pool<TwoPointFigure>(0, 2) {
            @Override
            public TwoPointFigure newObject() {
                TwoPointFigure object = new TwoPointFigure(game);
                object.setPool(this);
                return object;
            }
        });

        poolsMap.put("ThreePointIFigure", new Pool<ThreePointIFigure>(0, 2) {
            @Override
            public ThreePointIFigure newObject() {
                ThreePointIFigure object = new ThreePointIFigure(game);
                object.setPool(this);
                return object;
            }
        });
        poolsMap.put("ThreePointAngleFigure", new Pool<ThreePointAngleFigure>(0, 2) {
            @Override
            public ThreePointAngleFigure newObject() {
                ThreePointAngleFigure object = new ThreePointAngleFigure(game);
                object.setPool(this);
                return object;
            }
        });
        poolsMap.put("ThreePointOFigure", new Pool<ThreePointOFigure>(0, 2) {
            @Override
            public ThreePointOFigure newObject() {
                ThreePointOFigure object = new ThreePointOFigure(game);
                object.setPool(this);
                return object;
            }
        });

        poolsMap.put("FourPointIFigure", new Pool<FourPointIFigure>(0, 2) {
            @Override
            public FourPointIFigure newObject() {
                FourPointIFigure object = new FourPointIFigure(game);
                object.setPool(this);
                return object;
            }
        });
        poolsMap.put("FourPointJFigure", new Pool<FourPointJFigure>(0, 2) {
            @Override
            public FourPointJFigure newObject() {
                FourPointJFigure object = new FourPointJFigure(game);
                object.setPool(this);
                return object;
            }
        });
        poolsMap.put("FourPointLFigure", new Pool<FourPointLFigure>(0, 2) {
            @Override
            public FourPointLFigure newObject() {
                FourPointLFigure object = new FourPointLFigure(game);
                object.setPool(this);
                return object;
            }
        });
        poolsMap.put("FourPointCFigure", new Pool<FourPointCFigure>(0, 2) {
            @Override
            public FourPointCFigure newObject() {
                FourPointCFigure object = new FourPointCFigure(game);
                object.setPool(this);
                return object;
            }
        });
        poolsMap.put("FourPointOFigure", new Pool<FourPointOFigure>(0, 2) {
            @Override
            public FourPointOFigure newObject() {
                FourPointOFigure object = new FourPointOFigure(game);
                object.setPool(this);
                return object;
            }
        });
        poolsMap.put("FourPointPFigure", new Pool<FourPointPFigure>(0, 2) {
            @Override
            public FourPointPFigure newObject() {
                FourPointPFigure object = new FourPointPFigure(game);
                object.setPool(this);
                return object;
            }
        });
        poolsMap.put("FourPointQFigure", new Pool<FourPointQFigure>(0, 2) {
            @Override
            public FourPointQFigure newObject() {
                FourPointQFigure object = new FourPointQFigure(game);
                object.setPool(this);
                return object;
            }
        });
        poolsMap.put("FourPointSFigure", new Pool<FourPointSFigure>(0, 2) {
            @Override
            public FourPointSFigure newObject() {
                FourPointSFigure object = new FourPointSFigure(game);
                object.setPool(this);
                return object;
            }
        });
        poolsMap.put("FourPointZFigure", new Pool<FourPointZFigure>(0, 2) {
            @Override
            public FourPointZFigure newObject() {
                FourPointZFigure object = new FourPointZFigure(game);
                object.setPool(this);
                return object;
            }
        });

        poolsMap.put("FourPointXFigure", new Pool<FourPointXFigure>(0, 2) {
            @Override
            public FourPointXFigure newObject() {
                FourPointXFigure object = new FourPointXFigure(game);
                object.setPool(this);
                return object;
            }
        });

        poolsMap.put("FivePointIFigure", new Pool<FivePointIFigure>(0, 2) {
            @Override
            public FivePointIFigure newObject() {
                FivePointIFigure object = new FivePointIFigure(game);
                object.setPool(this);
                return object;
            }
        });
        poolsMap.put("FivePointAngleFigure", new Pool<FivePointAngleFigure>(0, 2) {
            @Override
            public FivePointAngleFigure newObject() {
                FivePointAngleFigure object = new FivePointAngleFigure(game);
                object.setPool(this);
                return object;
            }
        });
        poolsMap.put("FivePointFFigure", new Pool<FivePointFFigure>(0, 2) {
            @Override
            public FivePointFFigure newObject() {
                FivePointFFigure object = new FivePointFFigure(game);
                object.setPool(this);
                return object;
            }
        });
        poolsMap.put("FivePointJFigure", new Pool<FivePointJFigure>(0, 2) {
            @Override
            public FivePointJFigure newObject() {
                FivePointJFigure object = new FivePointJFigure(game);
                object.setPool(this);
                return object;
            }
        });
        poolsMap.put("FivePointLFigure", new Pool<FivePointLFigure>(0, 2) {
            @Override
            public FivePointLFigure newObject() {
                FivePointLFigure object = new FivePointLFigure(game);
                object.setPool(this);
                return object;
            }
        });
        poolsMap.put("FivePointPFigure", new Pool<FivePointPFigure>(0, 2) {
            @Override
            public FivePointPFigure newObject() {
                FivePointPFigure object = new FivePointPFigure(game);
                object.setPool(this);
                return object;
            }
        });
        poolsMap.put("FivePointQFigure", new Pool<FivePointQFigure>(0, 2) {
            @Override
            public FivePointQFigure newObject() {
                FivePointQFigure object = new FivePointQFigure(game);
                object.setPool(this);
                return object;
            }
        });
        poolsMap.put("FivePointTFigure", new Pool<FivePointTFigure>(0, 2) {
            @Override
            public FivePointTFigure newObject() {
                FivePointTFigure object = new FivePointTFigure(game);
                object.setPool(this);
                return object;
            }
        });
        poolsMap.put("FivePointVFigure", new Pool<FivePointVFigure>(0, 2) {
            @Override
            public FivePointVFigure newObject() {
                FivePointVFigure object = new FivePointVFigure(game);
                object.setPool(this);
                return object;
            }
        });
        poolsMap.put("FivePointXFigure", new Pool<FivePointXFigure>(0, 2) {
            @Override
            public FivePointXFigure newObject() {
                FivePointXFigure object = new FivePointXFigure(game);
                object.setPool(this);
                return object;
            }
        });
        poolsMap.put("FivePointYFigure", new Pool<FivePointYFigure>(0, 2) {
            @Override
            public FivePointYFigure newObject() {
                FivePointYFigure object = new FivePointYFigure(game);
                object.setPool(this);
                return object;
            }
        });
        poolsMap.put("FivePointWFigure", new Pool<FivePointWFigure>(0, 2) {
            @Override
            public FivePointWFigure newObject() {
                FivePointWFigure object = new FivePointWFigure(game);
                object.setPool(this);
                return object;
            }
        });

        poolsMap.put("SixPointTriangleFigure", new Pool<SixPointTriangleFigure>(0, 2) {
            @Override
            public SixPointTriangleFigure newObject() {
                SixPointTriangleFigure object = new SixPointTriangleFigure(game);
                object.setPool(this);
                return object;
            }
        });
        poolsMap.put("SixPointRingFigure", new Pool<SixPointRingFigure>(0, 2) {
            @Override
            public SixPointRingFigure newObject() {
                SixPointRingFigure object = new SixPointRingFigure(game);
                object.setPool(this);
                return object;
            }
        });

        poolsMap.put("SevenPointHexFigure", new Pool<SevenPointHexFigure>(0, 2) {
            @Override
            public SevenPointHexFigure newObject() {
                SevenPointHexFigure object = new SevenPointHexFigure(game);
                object.setPool(this);
                return object;
            }
        });
    }

    /**
     * Uses 16 of the 30 pooled shapes. Weights are relative: generateNormalized divides each by
     * the total, here 12 × 1 + 4 × 0.8 = 15.2. A 1f shape therefore comes up with probability 1 /
     * 15.2 ≈ 6.6% and a 0.8f shape 0.8 / 15.2 ≈ 5.3%, before the no-repeat redraw.
     */
    public final void generateMode777CDF() {
        mode777CDF = new CumulativeDistribution<String>();
        // Insertion order only decides where each shape's slice sits within the cumulative range,
        // not how wide the slice is.
        mode777CDF.add("PointFigure", 1f);
        mode777CDF.add("TwoPointFigure", 1f);

        mode777CDF.add("ThreePointIFigure", 1f);
        mode777CDF.add("ThreePointAngleFigure", 1f);
        mode777CDF.add("ThreePointOFigure", 1f);

        mode777CDF.add("FourPointIFigure", 1f);
        mode777CDF.add("FourPointJFigure", 1f);
        mode777CDF.add("FourPointLFigure", 1f);
        mode777CDF.add("FourPointOFigure", 1f);
        mode777CDF.add("FourPointSFigure", 1f);
        mode777CDF.add("FourPointZFigure", 1f);
        mode777CDF.add("FourPointXFigure", 1f);

        mode777CDF.add("FivePointIFigure", 0.8f);
        mode777CDF.add("FivePointAngleFigure", 0.8f);

        mode777CDF.add("SixPointTriangleFigure", 0.8f);
        mode777CDF.add("SevenPointHexFigure", 0.8f);
        // Must run after all add calls, because value() reads the normalized cumulative intervals
        // this builds.
        mode777CDF.generateNormalized();
    }

    /**
     * Covers all 30 pooled shapes with a total weight of 28.7. PointFigure at 0.7f appears in
     * about 0.7 / 28.7 ≈ 2.4% of draws, and each 1f shape in about 3.5%.
     */
    public final void generateMode777PlusCDF() {
        mode777PlusCDF = new CumulativeDistribution<String>();
        mode777PlusCDF.add("PointFigure", 0.7f);
        mode777PlusCDF.add("TwoPointFigure", 0.8f);

        mode777PlusCDF.add("ThreePointIFigure", 0.8f);
        mode777PlusCDF.add("ThreePointAngleFigure", 0.8f);
        mode777PlusCDF.add("ThreePointOFigure", 0.9f);

        mode777PlusCDF.add("FourPointIFigure", 0.9f);
        // FourPointCFigure, FourPointPFigure and FourPointQFigure appear here but not in
        // mode777CDF.
        mode777PlusCDF.add("FourPointCFigure", 1f);
        mode777PlusCDF.add("FourPointJFigure", 1f);
        mode777PlusCDF.add("FourPointLFigure", 1f);
        mode777PlusCDF.add("FourPointOFigure", 1f);
        mode777PlusCDF.add("FourPointPFigure", 1f);
        mode777PlusCDF.add("FourPointQFigure", 1f);
        mode777PlusCDF.add("FourPointSFigure", 1f);
        mode777PlusCDF.add("FourPointZFigure", 1f);
        mode777PlusCDF.add("FourPointXFigure", 1f);

        mode777PlusCDF.add("FivePointIFigure", 0.8f);
        mode777PlusCDF.add("FivePointAngleFigure", 1f);

        // Of the ten FivePoint entries added from here, only J, L and X also appear in
        // modeRingsCDF.
        mode777PlusCDF.add("FivePointFFigure", 1f);
        mode777PlusCDF.add("FivePointJFigure", 1f);
        mode777PlusCDF.add("FivePointLFigure", 1f);
        mode777PlusCDF.add("FivePointPFigure", 1f);
        mode777PlusCDF.add("FivePointQFigure", 1f);
        mode777PlusCDF.add("FivePointXFigure", 1f);
        mode777PlusCDF.add("FivePointYFigure", 1f);
        mode777PlusCDF.add("FivePointWFigure", 1f);
        mode777PlusCDF.add("FivePointTFigure", 1f);
        mode777PlusCDF.add("FivePointVFigure", 1f);

        mode777PlusCDF.add("SixPointTriangleFigure", 1f);
        mode777PlusCDF.add("SixPointRingFigure", 1f);
        mode777PlusCDF.add("SevenPointHexFigure", 1f);
        mode777PlusCDF.generateNormalized();
    }

    /**
     * Same set as mode777CDF plus FourPointPFigure and FourPointQFigure. That makes 18 shapes
     * totalling 14 × 1 + 4 × 0.8 = 17.2, so a 1f shape has about 5.8% per draw.
     */
    public final void generateModeCubeCDF() {
        modeCubeCDF = new CumulativeDistribution<String>();
        modeCubeCDF.add("PointFigure", 1f);
        modeCubeCDF.add("TwoPointFigure", 1f);

        modeCubeCDF.add("ThreePointIFigure", 1f);
        modeCubeCDF.add("ThreePointAngleFigure", 1f);
        modeCubeCDF.add("ThreePointOFigure", 1f);

        modeCubeCDF.add("FourPointIFigure", 1f);
        modeCubeCDF.add("FourPointJFigure", 1f);
        modeCubeCDF.add("FourPointLFigure", 1f);
        modeCubeCDF.add("FourPointOFigure", 1f);
        modeCubeCDF.add("FourPointSFigure", 1f);
        modeCubeCDF.add("FourPointZFigure", 1f);
        modeCubeCDF.add("FourPointXFigure", 1f);
        modeCubeCDF.add("FourPointPFigure", 1f);
        modeCubeCDF.add("FourPointQFigure", 1f);

        modeCubeCDF.add("FivePointIFigure", 0.8f);
        modeCubeCDF.add("FivePointAngleFigure", 0.8f);

        modeCubeCDF.add("SixPointTriangleFigure", 0.8f);
        modeCubeCDF.add("SevenPointHexFigure", 0.8f);
        modeCubeCDF.generateNormalized();
    }

    /**
     * Holds 23 shapes with total weight 22.7: every FourPoint shape, five of the FivePoint ones,
     * and SixPointRingFigure, which mode777CDF and modeCubeCDF leave out.
     */
    public final void generateModeRingsCDF() {
        modeRingsCDF = new CumulativeDistribution<String>();
        modeRingsCDF.add("PointFigure", 1f);
        modeRingsCDF.add("TwoPointFigure", 1f);

        modeRingsCDF.add("ThreePointIFigure", 1f);
        modeRingsCDF.add("ThreePointAngleFigure", 1f);
        modeRingsCDF.add("ThreePointOFigure", 1f);

        modeRingsCDF.add("FourPointIFigure", 1f);
        modeRingsCDF.add("FourPointCFigure", 1f);
        modeRingsCDF.add("FourPointJFigure", 1f);
        modeRingsCDF.add("FourPointLFigure", 1f);
        modeRingsCDF.add("FourPointOFigure", 1f);
        modeRingsCDF.add("FourPointPFigure", 1f);
        modeRingsCDF.add("FourPointQFigure", 1f);
        modeRingsCDF.add("FourPointSFigure", 1f);
        modeRingsCDF.add("FourPointZFigure", 1f);
        modeRingsCDF.add("FourPointXFigure", 1f);

        modeRingsCDF.add("FivePointIFigure", 0.8f);
        modeRingsCDF.add("FivePointAngleFigure", 1f);

        modeRingsCDF.add("FivePointJFigure", 1f);
        modeRingsCDF.add("FivePointLFigure", 1f);
        modeRingsCDF.add("FivePointXFigure", 1f);

        modeRingsCDF.add("SixPointTriangleFigure", 1f);
        modeRingsCDF.add("SixPointRingFigure", 1f);
        // Its 0.9f makes the hex slightly rarer here: 0.9 / 22.7 ≈ 4.0%, against 1 / 22.7 ≈ 4.4%
        // for a 1f shape.
        modeRingsCDF.add("SevenPointHexFigure", 0.9f);
        modeRingsCDF.generateNormalized();
    }

    /**
     * A null name yields null. Any other name must be a key of poolsMap: an unknown one makes get
     * return null, so the obtain call throws NullPointerException.
     */
    public Figure getFigureByName(String name) {
        if (name == null) return null;
        // obtain reuses a freed figure if this pool holds one, otherwise it calls that pool's
        // newObject.
        return poolsMap.get(name).obtain();
    }

    /**
     * Throws IllegalArgumentException for a mode outside the four cases. A null gameMode fails at
     * the switch with NullPointerException.
     */
    public Figure getRandomFigure(GameMode gameMode) {
        CumulativeDistribution<String> cdf = null;
        switch (gameMode) {
            case MODE_777:
                // The table is generated on the first call for this mode and reused afterwards, so
                // modes that are never played never build one.
                if (mode777CDF == null) generateMode777CDF();
                cdf = mode777CDF;
                break;
            case MODE_777_PLUS:
                if (mode777PlusCDF == null) generateMode777PlusCDF();
                cdf = mode777PlusCDF;
                break;
            case MODE_RINGS:
                if (modeRingsCDF == null) generateModeRingsCDF();
                cdf = modeRingsCDF;
                break;
            case MODE_CUBE:
                if (modeCubeCDF == null) generateModeCubeCDF();
                cdf = modeCubeCDF;
                break;
            default:
                throw new IllegalArgumentException("Illegal figure set number");
        }

        // never hand out the same figure twice in a row
        String name;
        // Ends with probability 1 because every table holds more than one name. A shape with
        // weight w out of total T is rejected only right after itself, so the loop averages 1 / (1
        // − w/T) draws. For example, that is about 1.07 draws for a 1f shape in mode777CDF.
        do {
            name = cdf.value();
        } while (name.equals(previousFigureName));
        // Recorded so that the next call, in any mode, redraws if it gets this name.
        previousFigureName = name;
        Figure figure = getFigureByName(name);
        // nextInt yields 0 to getRotationsCount() − 1, for example 0 to 5 for six rotations. A
        // count of 0 or less makes nextInt throw IllegalArgumentException.
        figure.setCurrentRotation(rnd.nextInt(figure.getRotationsCount()));
        return figure;
    }
}
