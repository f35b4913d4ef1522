// Stand-in for the maker's rma.services.units.UnitsComponent (not served by any registry): a
// component that shows values in chosen display units.
package rma.services.units;

public interface UnitsComponent {

    void setDisplayUnitsSystem(int unitsSystem);

    void setDisplayScaleFactor(int parameterCode, double factor);

    String getDisplayUnitsString(int parameterCode);
}
