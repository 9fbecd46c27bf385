/*
 * Supplies figure objects for a Pool subclass. Each factory is fixed to one integer kind when it
 * is constructed, and create() maps that kind to one concrete figure class, sets the new figure's
 * owner to this factory and returns it as a plain Object. Because the kind never changes, one
 * factory instance only ever produces one figure class, so a caller that wants several shapes
 * needs one factory per kind.
 */
package app.figure;

import pool.Pool;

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

/**
 * Final, so the kind-to-class mapping in create() cannot be altered by subclassing; supporting a
 * new shape means adding a case to the switch below.
 */
public final class FigureFactory extends Pool {
    /**
     * Selects the figure class that create() builds. The numbers are not grouped by point count:
     * for example, 10 is the single-point figure inside the five-point run, 21 is the two-point
     * figure, 22 is the seven-point hex, and 26 to 28 are more four-point shapes placed after the
     * six-point ones.
     */
    public final int kind;

    /**
     * Any int is accepted without a range check; a value outside 0 to 28 is not rejected here but
     * reaches the default case in create().
     */
    public FigureFactory(int kind) {
        // Both constants go to Pool unchanged and are the same for every kind.
        super(0, 2);
        this.kind = kind;
    }

    // Creates the figure for this factory's kind and links it back to the factory.
    @Override
    public final Object create() {
        // Every case takes the same three steps: construct, set owner to this factory, return. So
        // each figure handed out already points back to the factory that made it, and a new case
        // should keep all three steps.
        switch (this.kind) {
            // Kinds 0 to 5 build the four-point O, P, Q, S, Z and X figures.
            case 0:
                FourPointOFigure four0 = new FourPointOFigure();
                four0.owner = FigureFactory.this;
                return four0;
            case 1:
                FourPointPFigure four1 = new FourPointPFigure();
                four1.owner = FigureFactory.this;
                return four1;
            case 2:
                FourPointQFigure four2 = new FourPointQFigure();
                four2.owner = FigureFactory.this;
                return four2;
            case 3:
                FourPointSFigure four3 = new FourPointSFigure();
                four3.owner = FigureFactory.this;
                return four3;
            case 4:
                FourPointZFigure four4 = new FourPointZFigure();
                four4.owner = FigureFactory.this;
                return four4;
            case 5:
                FourPointXFigure four5 = new FourPointXFigure();
                four5.owner = FigureFactory.this;
                return four5;
            // Kinds 6 to 9 and 11 to 18 build five-point figures; the run is broken at 10.
            case 6:
                FivePointIFigure five6 = new FivePointIFigure();
                five6.owner = FigureFactory.this;
                return five6;
            case 7:
                FivePointAngleFigure five7 = new FivePointAngleFigure();
                five7.owner = FigureFactory.this;
                return five7;
            case 8:
                FivePointFFigure five8 = new FivePointFFigure();
                five8.owner = FigureFactory.this;
                return five8;
            case 9:
                FivePointJFigure five9 = new FivePointJFigure();
                five9.owner = FigureFactory.this;
                return five9;
            // Kind 10 is the only single-point figure, even though it sits between five-point
            // kinds.
            case 10:
                PointFigure one = new PointFigure();
                one.owner = FigureFactory.this;
                return one;
            case 11:
                FivePointLFigure five11 = new FivePointLFigure();
                five11.owner = FigureFactory.this;
                return five11;
            case 12:
                FivePointPFigure five12 = new FivePointPFigure();
                five12.owner = FigureFactory.this;
                return five12;
            case 13:
                FivePointQFigure five13 = new FivePointQFigure();
                five13.owner = FigureFactory.this;
                return five13;
            case 14:
                FivePointTFigure five14 = new FivePointTFigure();
                five14.owner = FigureFactory.this;
                return five14;
            case 15:
                FivePointVFigure five15 = new FivePointVFigure();
                five15.owner = FigureFactory.this;
                return five15;
            // Kind 16 is the five-point X, a different class from the four-point X built for kind
            // 5.
            case 16:
                FivePointXFigure five16 = new FivePointXFigure();
                five16.owner = FigureFactory.this;
                return five16;
            case 17:
                FivePointYFigure five17 = new FivePointYFigure();
                five17.owner = FigureFactory.this;
                return five17;
            case 18:
                FivePointWFigure five18 = new FivePointWFigure();
                five18.owner = FigureFactory.this;
                return five18;
            case 19:
                SixPointTriangleFigure six19 = new SixPointTriangleFigure();
                six19.owner = FigureFactory.this;
                return six19;
            case 20:
                SixPointRingFigure six20 = new SixPointRingFigure();
                six20.owner = FigureFactory.this;
                return six20;
            // Kind 21 is the only two-point figure, and kind 22 is the only seven-point figure.
            case 21:
                TwoPointFigure two = new TwoPointFigure();
                two.owner = FigureFactory.this;
                return two;
            case 22:
                SevenPointHexFigure seven = new SevenPointHexFigure();
                seven.owner = FigureFactory.this;
                return seven;
            case 23:
                ThreePointIFigure three23 = new ThreePointIFigure();
                three23.owner = FigureFactory.this;
                return three23;
            case 24:
                ThreePointAngleFigure three24 = new ThreePointAngleFigure();
                three24.owner = FigureFactory.this;
                return three24;
            case 25:
                ThreePointOFigure three25 = new ThreePointOFigure();
                three25.owner = FigureFactory.this;
                return three25;
            // Kinds 26 to 28 build the remaining four-point I, J and L figures.
            case 26:
                FourPointIFigure four26 = new FourPointIFigure();
                four26.owner = FigureFactory.this;
                return four26;
            case 27:
                FourPointJFigure four27 = new FourPointJFigure();
                four27.owner = FigureFactory.this;
                return four27;
            case 28:
                FourPointLFigure four28 = new FourPointLFigure();
                four28.owner = FigureFactory.this;
                return four28;
            // Every kind not matched above lands here, including negatives and values of 29 and
            // up. A mistyped kind therefore never throws; it silently yields a C figure. For
            // example, new FigureFactory(29).create() and new FigureFactory(-1).create() both
            // return a FourPointCFigure.
            default:
                FourPointCFigure four = new FourPointCFigure();
                four.owner = FigureFactory.this;
                return four;
        }
    }
}
