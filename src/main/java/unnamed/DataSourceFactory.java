/*
 * Supplies a new byte data source on each request.
 */
package unnamed;

public interface DataSourceFactory {
    ByteDataSource createDataSource();
}
